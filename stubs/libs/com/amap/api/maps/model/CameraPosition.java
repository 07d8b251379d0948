// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.CameraPosition (the SDK is not
// served here): the point at the centre of the map view and the zoom level.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
