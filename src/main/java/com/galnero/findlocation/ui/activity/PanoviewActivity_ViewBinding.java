/*
 * Binds PanoviewActivity's title view, panorama view and back-button handler; ButterKnife.bind in
 * onCreate locates this class from the activity's class name. unbind reverses each step and throws
 * if called twice.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.galnero.findlocation.R;

public class PanoviewActivity_ViewBinding implements Unbinder {
  private PanoviewActivity target;

  private View ivBackView;

  public PanoviewActivity_ViewBinding(PanoviewActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PanoviewActivity_ViewBinding(final PanoviewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // Fails with an exception naming mPanoView if the panorama view is missing from the layout or
    // is not a PanoramaView.
    target.mPanoView = Utils.findRequiredViewAsType(source, R.id.panorama, "field 'mPanoView'", PanoramaView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debounced listener drops a repeat tap that arrives before the first one is handled, then
    // calls onViewClicked, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PanoviewActivity target = this.target;
    // target is cleared below, so a second unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPanoView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
