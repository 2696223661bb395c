// Stand-in of the map SDK's point (the map SDK is not served).
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override public String toString() { return "LatLng(" + latitude + ", " + longitude + ")"; }
}
