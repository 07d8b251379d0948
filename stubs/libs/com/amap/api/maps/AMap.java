// Stand-in for the AMap 3D map SDK class com.amap.api.maps.AMap (the SDK is not served here): the
// controller of a TextureMapView. It draws no map tiles; it keeps the camera, the markers (child
// views of the map view) and the lines (drawn by the map view), and calls the listeners.
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final TextureMapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    // Each marker with its view; a removed marker's view has left the map view.
    private final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Until the first camera move the map shows Beijing at zoom 10.
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.9042, 116.4074), 10);
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMapTouchListener onMapTouchListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapLoadedListener onMapLoadedListener;

    AMap(TextureMapView mapView) {
        this.mapView = mapView;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /**
     * The listener is stored but never called in this stub, which shows no info window; the SDK
     * calls it when a shown info window is tapped.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /**
     * In this stub enabling only stores the flag, so no my-location dot is drawn and no location
     * is requested, unlike the SDK, which then shows the device position on the map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.resolve(cameraPosition, mapView.getWidth(), mapView.getHeight());
        cameraMoved();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /**
     * Removes every marker and line.
     */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers.keySet())) {
            marker.remove();
        }
        markers.clear();
        polylines.clear();
        mapView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, mapView.getWidth(), mapView.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        dropRemovedMarkers();
        ImageView view = new ImageView(mapView.getContext());
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Marker marker = new Marker(this, options, view);
        // Marker.setClickable(false) makes the view unclickable, and a tap on it then reaches the
        // map.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener != null) {
                    // This stub ignores the listener's boolean result, whereas the SDK uses it to
                    // decide whether its own default marker-click handling still runs.
                    onMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.put(marker, view);
        return marker;
    }

    public Polyline addPolyline(final PolylineOptions options) {
        polylines.add(options);
        mapView.invalidate();
        return new Polyline(new Runnable() {
            @Override
            public void run() {
                polylines.remove(options);
                mapView.invalidate();
            }
        });
    }

    /**
     * The map view has been laid out for the first time.
     */
    void loaded() {
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }

    /**
     * Puts every marker at its screen point, after the camera or the view size changed.
     */
    void placeMarkers() {
        dropRemovedMarkers();
        for (Marker marker : new ArrayList<>(markers.keySet())) {
            marker.place();
        }
    }

    void drawLines(Canvas canvas) {
        Projection projection = getProjection();
        for (PolylineOptions options : polylines) {
            Path path = new Path();
            boolean first = true;
            for (LatLng latLng : options.getPoints()) {
                Point point = projection.toScreenLocation(latLng);
                if (first) {
                    path.moveTo(point.x, point.y);
                    first = false;
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            linePaint.setColor(options.getColor());
            linePaint.setStrokeWidth(options.getWidth());
            canvas.drawPath(path, linePaint);
        }
    }

    void touched(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    /**
     * A tap on the map (not on a clickable marker) at view pixel (x, y).
     */
    void clicked(float x, float y) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /**
     * A drag moves the camera target by the dragged distance in pixels.
     */
    void scrollBy(float dx, float dy) {
        Point center = new Point(Math.round(mapView.getWidth() / 2f + dx), Math.round(mapView.getHeight() / 2f + dy));
        cameraPosition = new CameraPosition(getProjection().fromScreenLocation(center), cameraPosition.zoom);
        cameraMoved();
    }

    /**
     * The end of a drag.
     */
    void scrollEnded() {
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    private void cameraMoved() {
        placeMarkers();
        mapView.invalidate();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    private void dropRemovedMarkers() {
        Iterator<ImageView> views = markers.values().iterator();
        while (views.hasNext()) {
            if (views.next().getParent() == null) {
                views.remove();
            }
        }
    }
}
