/*
 * Binds the title TextView of a ShowFileActivity into its mTitle field, using the window's decor
 * view or a given root, and unbind() nulls that field. A missing view throws when binding, and a
 * second unbind() throws because target is already null.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;

public class ShowFileActivity_ViewBinding implements Unbinder {
  private ShowFileActivity target;

  public ShowFileActivity_ViewBinding(ShowFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowFileActivity_ViewBinding(ShowFileActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
