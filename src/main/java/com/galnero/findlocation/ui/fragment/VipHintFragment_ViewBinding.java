/*
 * Binds VipHintFragment's message view and its two buttons to the inflated layout, sends both
 * button clicks to onViewClicked, and undoes all of this in unbind. The constructor keeps the
 * target and both button views so that unbind can clear the field and remove the listeners. A
 * second call to unbind throws, because target is already null by then.
 */
package com.galnero.findlocation.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;

public class VipHintFragment_ViewBinding implements Unbinder {
  private VipHintFragment target;

  private View viewBtNo;

  private View viewBtYes;

  @UiThread
  public VipHintFragment_ViewBinding(final VipHintFragment target, View source) {
    this.target = target;

    View view;
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_no, "method 'onViewClicked'");
    viewBtNo = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_yes, "method 'onViewClicked'");
    viewBtYes = view;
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
    VipHintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;

    viewBtNo.setOnClickListener(null);
    viewBtNo = null;
    viewBtYes.setOnClickListener(null);
    viewBtYes = null;
  }
}
