/*
 * Connects VipPayActivity's annotated fields and its onViewClicked handler to the layout through
 * ButterKnife. The constructor binds the title, close button, package list and VIP time views, and
 * gives the close, back and open views a debouncing click listener. unbind clears those fields and
 * listeners. The agreement views are found separately in the activity, so they are not handled
 * here.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;

public class VipPayActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already released.
   */
  private VipPayActivity target;

  /**
   * These keep each clickable view so unbind can detach its listener.
   */
  private View view7f0902bd;

  private View view7f09010e;

  private View view7f0902db;

  @UiThread
  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // tv_close is both a bound field and a click source, so the lookup is cast separately and the
    // view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    view7f0902bd = view;
    // Repeat clicks arriving in quick succession are dropped before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mealRecycler = Utils.findRequiredViewAsType(source, R.id.mealRecycler, "field 'mealRecycler'", RecyclerView.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.vip_Time, "field 'vipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onViewClicked'");
    view7f0902db = view;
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
    VipPayActivity target = this.target;
    // Calling unbind twice throws rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.tvClose = null;
    target.mealRecycler = null;
    target.vipTime = null;

    // Removing the listeners releases their references to the activity.
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f09010e.setOnClickListener(null);
    view7f09010e = null;
    view7f0902db.setOnClickListener(null);
    view7f0902db = null;
  }
}
