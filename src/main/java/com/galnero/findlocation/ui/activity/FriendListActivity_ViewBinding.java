/*
 * Butter Knife binding for FriendListActivity. It finds the title, list and refresh views under a
 * root view, stores them in the activity and routes back-view clicks to onViewClicked. unbind
 * clears those fields and the listener, and it may run only once.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;

public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  /**
   * The back view is kept so unbind can remove its listener.
   */
  private View view2131296526;

  @UiThread
  public FriendListActivity_ViewBinding(FriendListActivity target) {
    // Views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mListRecycler = Utils.findRequiredViewAsType(source, R.id.mListRecycler, "field 'mListRecycler'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mListRecycler = null;
    target.mSwipeRefresh = null;

    // Removing the listener drops its reference to the activity.
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
