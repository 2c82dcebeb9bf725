/*
 * Connects AddFriendActivity's views and click handling and later undoes it. The constructor finds
 * each view in source and stores it in the activity's field. For clickable views it attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. findRequiredView and castView throw if
 * a view is missing or has the wrong type, and the description string names the field or method
 * involved. Each clickable view is also kept in its own field, so unbind can remove its listener
 * after clearing the activity's fields.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and used there to detect a second call.
   */
  private AddFriendActivity target;

  /**
   * Kept only so unbind can detach the listener set on the super_phone view.
   */
  private View view7f09020f;

  private View view7f09021a;

  private View view7f090210;

  private View view7f090208;

  private View view7f0900f2;

  private View view7f09010a;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    // mTitle is only looked up and stored; no click listener is attached.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.super_phone, "field 'superPhone' and method 'onViewClicked'");
    target.superPhone = Utils.castView(view, R.id.super_phone, "field 'superPhone'", SuperTextView.class);
    view7f09020f = view;
    // The debouncing listener drops clicks that arrive before an earlier click has been handled,
    // so a rapid double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_wechat, "field 'superWechat' and method 'onViewClicked'");
    target.superWechat = Utils.castView(view, R.id.super_wechat, "field 'superWechat'", SuperTextView.class);
    view7f09021a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_qq, "field 'superQq' and method 'onViewClicked'");
    target.superQq = Utils.castView(view, R.id.super_qq, "field 'superQq'", SuperTextView.class);
    view7f090210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_message, "field 'superMessage' and method 'onViewClicked'");
    target.superMessage = Utils.castView(view, R.id.super_message, "field 'superMessage'", SuperTextView.class);
    view7f090208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back icon and the add layout have no field in the activity; they are found only to
    // attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add, "method 'onViewClicked'");
    view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.superPhone = null;
    target.superWechat = null;
    target.superQq = null;
    target.superMessage = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    view7f09020f.setOnClickListener(null);
    view7f09020f = null;
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f090208.setOnClickListener(null);
    view7f090208 = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
  }
}
