// Stand-in for the AMap 3D map SDK class com.amap.api.maps.CameraUpdate (the SDK is not served
// here): a camera move, made by CameraUpdateFactory and applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = null;
        this.padding = 0;
    }

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.target = null;
        this.zoom = 0;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this move, for a map view of the given size.
     */
    CameraPosition resolve(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, clampZoom(zoom));
        }
        if (bounds.southwest == null) {
            return current;
        }
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        float newZoom = current.zoom;
        int w = width - 2 * padding;
        int h = height - 2 * padding;
        if (w > 0 && h > 0) {
            // The largest zoom at which the box still fits inside the padded view.
            double worldSize = Math.min(east > west ? w / (east - west) : Double.MAX_VALUE,
                    south > north ? h / (south - north) : Double.MAX_VALUE);
            newZoom = worldSize == Double.MAX_VALUE ? MAX_ZOOM
                    : (float) (Math.log(worldSize / Projection.TILE_SIZE) / Math.log(2));
        }
        return new CameraPosition(center, clampZoom(newZoom));
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
