/*
 * Connects a RelativesFragment to its inflated layout: the constructor looks up each required view
 * by id, stores it in the fragment's fields and routes clicks on friend_add, iv_add, iv_msg and
 * layout_me to onViewClicked. unbind reverses this by nulling the fragment's fields and removing
 * the click listeners, and it can succeed only once.
 */
package com.galnero.findlocation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;
import com.galnero.findlocation.custom.BatteryView;

public class RelativesFragment_ViewBinding implements Unbinder {
  private RelativesFragment target;

  /**
   * Held only so unbind can remove the click listeners; layout_me has no fragment field, so
   * layoutMeView is its only reference.
   */
  private View friendAddView;

  private View ivAddView;

  private View ivMsgView;

  private View layoutMeView;

  public RelativesFragment_ViewBinding(final RelativesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the string
    // names the field in that error message.
    target.mContactRecycler = Utils.findRequiredViewAsType(source, R.id.mContactRecycler, "field 'mContactRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.friend_add, "field 'friendAdd' and method 'onViewClicked'");
    target.friendAdd = Utils.castView(view, R.id.friend_add, "field 'friendAdd'", LinearLayout.class);
    friendAddView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListRecycler = Utils.findRequiredViewAsType(source, R.id.mListRecycler, "field 'mListRecycler'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", BatteryView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_me is looked up only to attach its click handler; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.layout_me, "method 'onViewClicked'");
    layoutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RelativesFragment target = this.target;
    // target is cleared first, so a second call to unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactRecycler = null;
    target.friendAdd = null;
    target.ivAdd = null;
    target.mListRecycler = null;
    target.header = null;
    target.battery = null;
    target.tvPower = null;
    target.ivMsg = null;

    friendAddView.setOnClickListener(null);
    friendAddView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    layoutMeView.setOnClickListener(null);
    layoutMeView = null;
  }
}
