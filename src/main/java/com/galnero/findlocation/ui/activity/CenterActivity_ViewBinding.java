/*
 * Wires CenterActivity to its layout in ButterKnife style. The constructor looks up each required
 * id in the source view, casts it into the matching activity field, and attaches a debouncing
 * click listener that forwards to target.onViewClicked. The clickable views are also kept in
 * fields here, so that unbind can detach their listeners after nulling the activity's fields.
 * unbind works once; a second call throws.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.R;

public class CenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CenterActivity target;

  /**
   * Held only so unbind can remove the click listener from each view.
   */
  private View superVipClickView;
  private View superLocationClickView;
  private View superLookClickView;
  private View superShareClickView;
  private View superGuideClickView;
  private View superFeedbackClickView;
  private View superSetClickView;
  private View ivHeaderClickView;
  private View ivBackClickView;

  public CenterActivity_ViewBinding(CenterActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CenterActivity_ViewBinding(final CenterActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.super_vip, "field 'superVip' and method 'onViewClicked'");
    // castView checks that the found view really is a SuperTextView before assigning it to the
    // activity field.
    target.superVip = Utils.castView(view, R.id.super_vip, "field 'superVip'", SuperTextView.class);
    superVipClickView = view;
    // A debouncing listener ignores a click that arrives before the main thread has processed the
    // previous one, which prevents double navigation from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_location, "field 'superLocation' and method 'onViewClicked'");
    target.superLocation = Utils.castView(view, R.id.super_location, "field 'superLocation'", SuperTextView.class);
    superLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_look, "field 'superLook' and method 'onViewClicked'");
    target.superLook = Utils.castView(view, R.id.super_look, "field 'superLook'", SuperTextView.class);
    superLookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_share, "field 'superShare' and method 'onViewClicked'");
    target.superShare = Utils.castView(view, R.id.super_share, "field 'superShare'", SuperTextView.class);
    superShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_guide, "field 'superGuide' and method 'onViewClicked'");
    target.superGuide = Utils.castView(view, R.id.super_guide, "field 'superGuide'", SuperTextView.class);
    superGuideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_feedback, "field 'superFeedback' and method 'onViewClicked'");
    target.superFeedback = Utils.castView(view, R.id.super_feedback, "field 'superFeedback'", SuperTextView.class);
    superFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_set, "field 'superSet' and method 'onViewClicked'");
    target.superSet = Utils.castView(view, R.id.super_set, "field 'superSet'", SuperTextView.class);
    superSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    ivHeaderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNick is display-only, so it gets a field but no click listener or stored click view.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    // The back arrow has a listener but no field on the activity, so only its click view is kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CenterActivity target = this.target;
    // Throws on a second call because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so that, after unbinding, it no longer holds
    // references to the views.
    target.superVip = null;
    target.superLocation = null;
    target.superLook = null;
    target.superShare = null;
    target.superGuide = null;
    target.superFeedback = null;
    target.superSet = null;
    target.ivHeader = null;
    target.tvNick = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the target.
    superVipClickView.setOnClickListener(null);
    superVipClickView = null;
    superLocationClickView.setOnClickListener(null);
    superLocationClickView = null;
    superLookClickView.setOnClickListener(null);
    superLookClickView = null;
    superShareClickView.setOnClickListener(null);
    superShareClickView = null;
    superGuideClickView.setOnClickListener(null);
    superGuideClickView = null;
    superFeedbackClickView.setOnClickListener(null);
    superFeedbackClickView = null;
    superSetClickView.setOnClickListener(null);
    superSetClickView = null;
    ivHeaderClickView.setOnClickListener(null);
    ivHeaderClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
