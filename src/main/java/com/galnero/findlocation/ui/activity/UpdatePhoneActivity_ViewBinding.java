/*
 * Connects UpdatePhoneActivity's annotated fields and click handler to its layout through
 * ButterKnife. The constructor looks up each required view, assigns it to the activity and wires
 * the three clickable views to onViewClicked. unbind reverses this by clearing the fields and
 * detaching the listeners.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear its fields; set to null on unbind, which marks the bindings as
   * released.
   */
  private UpdatePhoneActivity target;

  /**
   * Each of these three fields keeps a clicked view so unbind can remove its listener.
   */
  private View view7f0902c7;

  private View view7f09010e;

  private View view7f090274;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field if the id is missing or the view has
    // the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.superOldPhone = Utils.findRequiredViewAsType(source, R.id.super_oldPhone, "field 'superOldPhone'", SuperTextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.mess = Utils.findRequiredViewAsType(source, R.id.mess, "field 'mess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    view7f0902c7 = view;
    // The debouncing listener suppresses rapid repeat clicks before delegating to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_submit, "method 'onViewClicked'");
    view7f090274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.superOldPhone = null;
    target.etPhone = null;
    target.mess = null;
    target.tvGetCode = null;
    target.etCode = null;

    // Detaching the listeners drops their references to the activity along with the view
    // references.
    view7f0902c7.setOnClickListener(null);
    view7f0902c7 = null;
    view7f09010e.setOnClickListener(null);
    view7f09010e = null;
    view7f090274.setOnClickListener(null);
    view7f090274 = null;
  }
}
