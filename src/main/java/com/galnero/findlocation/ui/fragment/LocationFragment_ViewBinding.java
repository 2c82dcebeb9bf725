/*
 * Connects LocationFragment's fields and click handlers to views in an inflated layout, and clears
 * them again on unbind. The five clickable views all forward to onViewClicked, which picks the
 * action by view id, and each is kept in a field so unbind can detach its listener.
 */
package com.galnero.findlocation.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galnero.findlocation.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  /**
   * Each of these fields holds one clickable view found in the constructor, kept only so unbind
   * can remove its listener.
   */
  private View view7f090095;

  private View view7f090102;

  private View view7f090252;

  private View view7f09025d;

  private View view7f090255;

  /**
   * Each required lookup throws if the id is missing or has the wrong type, so a layout without
   * these views fails here rather than later.
   */
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.tracing_mapView, "field 'mMapView'", MapView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.currentosition, "method 'onViewClicked'");
    view7f090095 = view;
    // The debouncing listener drops repeat clicks that come in before the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_track, "method 'onViewClicked'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contactList, "method 'onViewClicked'");
    view7f09025d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addressList, "method 'onViewClicked'");
    view7f090255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling mMapView here also makes the fragment's asynchronous callbacks return early.
    target.mMapView = null;
    target.tvTime = null;
    target.tvAddressName = null;
    target.tvAddress = null;
    target.etPhone = null;

    view7f090095.setOnClickListener(null);
    view7f090095 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f09025d.setOnClickListener(null);
    view7f09025d = null;
    view7f090255.setOnClickListener(null);
    view7f090255 = null;
  }
}
