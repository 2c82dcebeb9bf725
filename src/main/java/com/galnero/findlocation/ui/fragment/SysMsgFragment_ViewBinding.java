/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout by id; both are required, so a layout
 * missing either makes the constructor throw. unbind nulls both fields and throws if called a
 * second time.
 */
package com.galnero.findlocation.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;

public class SysMsgFragment_ViewBinding implements Unbinder {
  private SysMsgFragment target;

  public SysMsgFragment_ViewBinding(SysMsgFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SysMsgFragment target = this.target;
    // Clearing target first lets a second call be rejected before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwipeRefresh = null;
  }
}
