/*
 * Binds a ShareDialogFragment to its view: tv_wechat is stored in the fragment's tvWechat field,
 * and clicks on tv_wechat, tv_qq and tv_cancel all reach the fragment's onViewClicked through
 * debouncing listeners. unbind clears that field and removes the three listeners, and it throws if
 * called a second time.
 */
package com.galnero.findlocation.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  /**
   * Held so unbind can detach the listeners; tv_qq and tv_cancel have no fragment field.
   */
  private View wechatClickView;

  private View qqClickView;

  private View cancelClickView;

  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_qq is required even though only its click is bound; a layout without it makes
    // findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    qqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialogFragment target = this.target;
    // target is nulled before the views are released, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWechat = null;

    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    qqClickView.setOnClickListener(null);
    qqClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
