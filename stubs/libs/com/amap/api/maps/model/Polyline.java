// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.Polyline (the SDK is not served
// here): a line drawn by the map view until it is removed.
package com.amap.api.maps.model;

public class Polyline {
    private final Runnable onRemove;

    /**
     * Made by AMap#addPolyline; onRemove takes the line off the map.
     */
    public Polyline(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
