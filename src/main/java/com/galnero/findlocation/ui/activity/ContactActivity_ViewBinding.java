/*
 * Binds views of a ContactActivity into its fields and wires its back button to the activity's
 * onViewClicked; unbind() undoes both. The one-argument constructor looks the views up from the
 * window's decor view, and the two-argument one looks them up from any given root. Each lookup
 * throws if the id is missing or has the wrong type. unbind() works only once, because a second
 * call finds target already null and throws.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View ivBackView;

  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", IndexableLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mSearchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchview'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on back calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTitle = null;
    target.mSearchview = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
