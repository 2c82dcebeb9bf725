/*
 * Binds SearchAddActivity's phone field, add row, contact row and echo text from a root view.
 * Clicks on the add row, cancel and add-contact views all go to onViewClicked with the clicked
 * view, and the activity switches on its id. The view references kept here exist only so unbind
 * can remove those listeners. unbind also nulls the activity's fields and may run only once.
 */
package com.galnero.findlocation.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnero.findlocation.R;
import com.galnero.findlocation.custom.PowerfulEditText;

public class SearchAddActivity_ViewBinding implements Unbinder {
  private SearchAddActivity target;

  private View layoutAddView;

  private View tvCancelView;

  private View tvAddContactView;

  public SearchAddActivity_ViewBinding(SearchAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchAddActivity_ViewBinding(final SearchAddActivity target, View source) {
    this.target = target;

    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", PowerfulEditText.class);
    View view;
    // The add row is both a field and a click target, so it is looked up once and then cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.layout_add, "field 'layoutAdd' and method 'onViewClicked'");
    target.layoutAdd = Utils.castView(view, R.id.layout_add, "field 'layoutAdd'", LinearLayout.class);
    layoutAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one method tell the three targets apart by id.
        target.onViewClicked(p0);
      }
    });
    target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layout_contact, "field 'layoutContact'", RelativeLayout.class);
    target.addPhone = Utils.findRequiredViewAsType(source, R.id.add_phone, "field 'addPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addContact, "method 'onViewClicked'");
    tvAddContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAddActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.layoutAdd = null;
    target.layoutContact = null;
    target.addPhone = null;

    layoutAddView.setOnClickListener(null);
    layoutAddView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvAddContactView.setOnClickListener(null);
    tvAddContactView = null;
  }
}
