/*
 * Butter Knife binding for FriendDetailsActivity. The constructor finds each annotated view under
 * a root view and stores it in the activity's field. For the back, delete, remark and relation
 * views it also sets a click listener that forwards to onViewClicked. unbind reverses this by
 * nulling the fields and removing the listeners, and it may run only once.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.R;

public class FriendDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private FriendDetailsActivity target;

  /**
   * Each of these four keeps a clickable view so unbind can remove its listener.
   */
  private View view2131296858;

  private View view2131296881;

  private View view2131296880;

  private View view2131296526;

  @UiThread
  public FriendDetailsActivity_ViewBinding(FriendDetailsActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendDetailsActivity_ViewBinding(final FriendDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here with an exception instead of leaving
    // the field null.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.superLocation = Utils.findRequiredViewAsType(source, R.id.super_location, "field 'superLocation'", SuperTextView.class);
    // Found untyped first because the same view gets both a field and a click listener.
    view = Utils.findRequiredView(source, R.id.super_deleteFriend, "field 'superDeleteFriend' and method 'onViewClicked'");
    target.superDeleteFriend = Utils.castView(view, R.id.super_deleteFriend, "field 'superDeleteFriend'", SuperTextView.class);
    view2131296858 = view;
    // The debouncing listener drops repeat clicks in quick succession, so one tap opens only one
    // dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.superNick = Utils.findRequiredViewAsType(source, R.id.super_nick, "field 'superNick'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.super_remark, "field 'superRemark' and method 'onViewClicked'");
    target.superRemark = Utils.castView(view, R.id.super_remark, "field 'superRemark'", SuperTextView.class);
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_relative, "field 'superRelative' and method 'onViewClicked'");
    target.superRelative = Utils.castView(view, R.id.super_relative, "field 'superRelative'", SuperTextView.class);
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.superPhone = Utils.findRequiredViewAsType(source, R.id.super_phone, "field 'superPhone'", SuperTextView.class);
    // The back view gets only a listener, no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296526 = view;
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
    FriendDetailsActivity target = this.target;
    // Calling unbind twice throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.superLocation = null;
    target.superDeleteFriend = null;
    target.superNick = null;
    target.superRemark = null;
    target.superRelative = null;
    target.superPhone = null;

    // Removing the listeners drops their references to the activity.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
