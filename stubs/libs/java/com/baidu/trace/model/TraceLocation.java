// Stand-in for the Baidu trace SDK (com.baidu.trace), written from this app's calls.
package com.baidu.trace.model;

/** One tracked point with the coordinate system it is given in. */
public class TraceLocation {
    private final double latitude;
    private final double longitude;
    private final CoordType coordType;

    public TraceLocation(double latitude, double longitude, CoordType coordType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordType = coordType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public CoordType getCoordType() {
        return coordType;
    }
}
