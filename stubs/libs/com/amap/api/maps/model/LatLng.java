// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.LatLng (the SDK is not served
// here): a geographic point in degrees.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
