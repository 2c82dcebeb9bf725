/*
 * Connects CarCenterFragment's layout to its seven view fields and six click targets, then undoes
 * both in unbind. The constructor finds each required view by id. iv_set and the four
 * SuperTextView rows become fields and also get click listeners, iv_header and super_vip are
 * fields only, and iv_header_edit is a click target only. Every listener passes the clicked view
 * to onViewClicked, whose switch picks the action by id. unbind marks the binding cleared, nulls
 * the fields, detaches each listener and throws if it is run twice.
 */
package com.galnero.findlocation.ui.fragment.shell;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.R;

public class CarCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled on unbind; a null value is how a second unbind is detected.
   */
  private CarCenterFragment target;

  /**
   * This field and the five View fields below each keep one clicked view so that unbind can remove
   * its listener.
   */
  private View view7f080093;

  private View view7f080320;

  private View view7f080306;

  private View view7f08030a;

  private View view7f08030c;

  /**
   * The target has no field for the avatar edit button, so this is the only reference unbind has
   * to it.
   */
  private View view7f080130;

  public CarCenterFragment_ViewBinding(final CarCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, castView then checks the type, and the quoted
    // text names the field in either error.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    view7f080093 = view;
    // Debounced, so a second tap that arrives too soon is dropped; p0 is the tapped view, whose id
    // onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar image is bound as a field for Glide loads and gets no click listener.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.super_set, "field 'superSet' and method 'onViewClicked'");
    target.superSet = Utils.castView(view, R.id.super_set, "field 'superSet'", SuperTextView.class);
    view7f080320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field but given no click handler.
    target.superVip = Utils.findRequiredViewAsType(source, R.id.super_vip, "field 'superVip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.super_msg, "field 'superMsg' and method 'onViewClicked'");
    target.superMsg = Utils.castView(view, R.id.super_msg, "field 'superMsg'", SuperTextView.class);
    view7f080306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_about, "field 'superAbout' and method 'onViewClicked'");
    target.superAbout = Utils.castView(view, R.id.super_about, "field 'superAbout'", SuperTextView.class);
    view7f08030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_help, "field 'superHelp' and method 'onViewClicked'");
    target.superHelp = Utils.castView(view, R.id.super_help, "field 'superHelp'", SuperTextView.class);
    view7f08030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click target only; the avatar edit button has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_header_edit, "method 'onViewClicked'");
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarCenterFragment target = this.target;
    // A second unbind throws here because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment does not keep the old views after unbind.
    target.ivSet = null;
    target.ivHeader = null;
    target.superSet = null;
    target.superVip = null;
    target.superMsg = null;
    target.superAbout = null;
    target.superHelp = null;

    // The listeners are removed so the old views no longer reach the fragment through their
    // callbacks.
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
    view7f080320.setOnClickListener(null);
    view7f080320 = null;
    view7f080306.setOnClickListener(null);
    view7f080306 = null;
    view7f08030a.setOnClickListener(null);
    view7f08030a = null;
    view7f08030c.setOnClickListener(null);
    view7f08030c = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
  }
}
