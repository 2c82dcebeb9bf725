/*
 * Connects OurFragment's layout to its fields and to the add-button click, and undoes both on
 * unbind. The constructor looks up the title, list and refresh views by id and assigns them to the
 * target, then attaches a debounced listener on iv_add that calls onViewClicked. unbind clears the
 * target, nulls those fields, detaches the listener and throws if it is called twice.
 */
package com.galnero.findlocation.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;

public class OurFragment_ViewBinding implements Unbinder {
  private OurFragment target;

  /**
   * Held only so unbind can remove the click listener, because OurFragment keeps no field for
   * iv_add.
   */
  private View view7f080130;

  public OurFragment_ViewBinding(final OurFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type; the
    // quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    view7f080130 = view;
    // The debouncing listener drops a click that follows too closely on an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OurFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecycler = null;
    target.mSwipeRefresh = null;

    view7f080130.setOnClickListener(null);
    view7f080130 = null;
  }
}
