/*
 * Connects CenterFragment to its inflated layout. The constructor finds each view by id, assigns
 * the matching fields of the fragment, and gives the clickable views listeners that all forward to
 * onViewClicked. References to those clickable views are kept so that unbind can detach their
 * listeners and clear every field. A binder can be unbound only once.
 */
package com.galnero.findlocation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.R;

public class CenterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private CenterFragment target;

  /**
   * Each clickable view is kept here only so that unbind can remove its click listener.
   */
  private View superNickView;
  private View superMsgView;
  private View ivSetView;
  private View ivHeaderEditView;
  private View superSendStatusView;
  private View superVipView;
  private View superAboutView;
  private View superShareView;
  private View superVipCodeView;

  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing from the
    // layout or the view has the wrong type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    // This view serves both as a field and as a click source, so it is looked up once and then
    // cast to SuperTextView.
    view = Utils.findRequiredView(source, R.id.super_nick, "field 'superNick' and method 'onViewClicked'");
    target.superNick = Utils.castView(view, R.id.super_nick, "field 'superNick'", SuperTextView.class);
    superNickView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one quick double tap does not open a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_msg, "field 'superMsg' and method 'onViewClicked'");
    target.superMsg = Utils.castView(view, R.id.super_msg, "field 'superMsg'", SuperTextView.class);
    superMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tv_vip_date, "field 'tvVipDate'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvNoVip = Utils.findRequiredViewAsType(source, R.id.tv_no_vip, "field 'tvNoVip'", TextView.class);
    // The remaining views are bound only for clicks, with no field on the fragment. Every one of
    // them routes to the same onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_edit, "method 'onViewClicked'");
    ivHeaderEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_sendstatus, "method 'onViewClicked'");
    superSendStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_vip, "method 'onViewClicked'");
    superVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_about, "method 'onViewClicked'");
    superAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_share, "method 'onViewClicked'");
    superShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_vip_code, "method 'onViewClicked'");
    superVipCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CenterFragment target = this.target;
    // A second call fails fast instead of dereferencing views that have already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binder is marked released even if a later
    // step throws.
    this.target = null;

    target.ivHeader = null;
    target.tvNick = null;
    target.superNick = null;
    target.superMsg = null;
    target.tvStatus = null;
    target.tvVipDate = null;
    target.tvVip = null;
    target.tvNoVip = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer call
    // it after unbind.
    superNickView.setOnClickListener(null);
    superNickView = null;
    superMsgView.setOnClickListener(null);
    superMsgView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    ivHeaderEditView.setOnClickListener(null);
    ivHeaderEditView = null;
    superSendStatusView.setOnClickListener(null);
    superSendStatusView = null;
    superVipView.setOnClickListener(null);
    superVipView = null;
    superAboutView.setOnClickListener(null);
    superAboutView = null;
    superShareView.setOnClickListener(null);
    superShareView = null;
    superVipCodeView.setOnClickListener(null);
    superVipCodeView = null;
  }
}
