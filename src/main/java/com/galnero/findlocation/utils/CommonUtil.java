package com.galnero.findlocation.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Straight-line geometry for MapUtil.moveLooper, which walks a marker along the line
 * latitude = slope * longitude + interception in latitude steps of getXMoveDistance.
 */
public class CommonUtil {

    /**
     * Length of one step along the line, in degrees (about 10 m).
     */
    private static final double DISTANCE = 0.0001;

    /**
     * Slope of the line from start to end (latitude change per longitude change);
     * Double.MAX_VALUE when the longitudes are equal.
     */
    public static double getSlope(LatLng start, LatLng end) {
        if (end.longitude == start.longitude) {
            return Double.MAX_VALUE;
        }
        return (end.latitude - start.latitude) / (end.longitude - start.longitude);
    }

    /**
     * Latitude where the line with this slope through point meets longitude 0.
     */
    public static double getInterception(double slope, LatLng point) {
        return point.latitude - slope * point.longitude;
    }

    /**
     * Latitude change of one DISTANCE step along a line with this slope, always positive.
     * A line with no latitude change gets a whole step so that moveLooper's loop ends.
     */
    public static double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        return Math.abs(DISTANCE * slope / Math.sqrt(1 + slope * slope));
    }

    /**
     * Heading from start to end for Marker.setRotate, in degrees counter-clockwise from north
     * (the arrow icon points north), 0..360.
     */
    public static double getAngle(LatLng start, LatLng end) {
        double north = Math.toDegrees(Math.atan2(end.longitude - start.longitude, end.latitude - start.latitude));
        return (360 - north) % 360;
    }
}
