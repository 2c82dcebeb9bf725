// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's calls.
package com.baidu.location;

import java.util.List;

/** One fix as delivered to the listeners: position, bearing and the POIs near it. */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float direction;
    private final List<Poi> poiList;

    public BDLocation(double latitude, double longitude, float direction, List<Poi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
        this.poiList = poiList;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDirection() {
        return direction;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + " dir=" + direction + " pois=" + poiList + "}";
    }
}
