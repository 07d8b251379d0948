// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.Marker (the SDK is not served
// here): a marker is an ImageView child of the map view, placed at its projected point.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final ImageView view;
    private LatLng position;
    // Set by setPositionByPixels: the marker then stays at this screen point while the map moves.
    private Point pixels;
    private float anchorU;
    private float anchorV;
    private boolean visible = true;
    private Object object;

    /**
     * Made by {@link AMap#addMarker}, which has already added the view to the map view.
     */
    public Marker(AMap map, MarkerOptions options, ImageView view) {
        this.map = map;
        this.view = view;
        this.position = options.getPosition();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        setIcon(options.getIcon());
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        place();
    }

    public void setIcon(BitmapDescriptor icon) {
        view.setImageBitmap(icon == null ? null : icon.getBitmap());
        place();
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        place();
    }

    public void setZIndex(float zIndex) {
        view.setTranslationZ(zIndex);
    }

    public void setClickable(boolean clickable) {
        view.setClickable(clickable);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        place();
    }

    public void showInfoWindow() {
        // A marker here carries no title or snippet, so there is no info window to show.
    }

    /**
     * The map point under the marker; for a marker placed by pixels, the point under it now.
     */
    public LatLng getPosition() {
        if (pixels != null) {
            return map.getProjection().fromScreenLocation(pixels);
        }
        return position;
    }

    /**
     * Moves the view to the marker's screen point; AMap calls it whenever the camera or the map
     * view's size changes.
     */
    public void place() {
        if (!visible || (pixels == null && position == null)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Point point = pixels != null ? pixels : map.getProjection().toScreenLocation(position);
        Drawable icon = view.getDrawable();
        int width = icon == null ? 0 : icon.getIntrinsicWidth();
        int height = icon == null ? 0 : icon.getIntrinsicHeight();
        view.setTranslationX(point.x - anchorU * width);
        view.setTranslationY(point.y - anchorV * height);
    }
}
