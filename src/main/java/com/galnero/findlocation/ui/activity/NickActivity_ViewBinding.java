/*
 * Binds NickActivity's input field and routes clicks on the back and save views to its
 * onViewClicked. Both views share that one handler, which tells them apart by the clicked view's
 * id, so each listener passes the view through. unbind clears the field and both listeners, and
 * throws if called twice.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;
import com.galnero.findlocation.custom.PowerfulEditText;

public class NickActivity_ViewBinding implements Unbinder {
  private NickActivity target;

  private View ivBackView;

  private View tvSaveView;

  public NickActivity_ViewBinding(NickActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public NickActivity_ViewBinding(final NickActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming edPhone if the id is missing or the view is not a
    // PowerfulEditText.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", PowerfulEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    // The debounced listener drops a repeat tap that arrives before the first tap's dispatch has
    // finished, then forwards the save view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NickActivity target = this.target;
    // this.target is cleared right after this check, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
