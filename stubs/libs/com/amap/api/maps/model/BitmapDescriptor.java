// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.BitmapDescriptor (the SDK is not
// served here): the image of a marker or of the my-location icon.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
