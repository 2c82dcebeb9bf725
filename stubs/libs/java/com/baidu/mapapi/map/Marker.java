// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private float rotate;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map, options.zIndex);
        this.position = options.position;
        this.icon = options.icon;
        this.draggable = options.draggable;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Rotation of the icon in degrees. */
    public void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
