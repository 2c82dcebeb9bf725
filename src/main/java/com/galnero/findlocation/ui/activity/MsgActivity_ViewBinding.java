/*
 * Connects MsgActivity's annotated fields and its back-button handler to the views in its layout,
 * and undoes that on unbind. The constructor looks up each view by id under the given root and
 * stores it into the activity. It also wraps the back view's click in a DebouncingOnClickListener
 * that calls onViewClicked. unbind clears those fields and the listener, and may run only once.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;
import com.galnero.findlocation.custom.NoTouchViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  private View ivBackView;

  public MsgActivity_ViewBinding(MsgActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoTouchViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MsgActivity target = this.target;
    // target is set to null just below, so a second unbind call stops here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.magicIndicator = null;
    target.mViewPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
