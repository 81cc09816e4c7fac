// Stands in for Play services' com.google.android.gms.maps.GoogleMap: keeps camera, type and markers, and draws them plainly.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /** Told once the map has loaded. */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<LatLng> markers = new ArrayList<>();
    private final View surface;
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng target = new LatLng(0.0, 0.0);
    private float zoom = 2f;
    private OnCameraChangeListener cameraChangeListener;
    private boolean cameraChangePending;

    GoogleMap(View surface) {
        this.surface = surface;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        surface.postInvalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        surface.postInvalidate();
        // Moves made in one go settle into one change, told on the main thread.
        if (!cameraChangePending) {
            cameraChangePending = true;
            mainHandler.post(() -> {
                cameraChangePending = false;
                if (cameraChangeListener != null) cameraChangeListener.onCameraChange(getCameraPosition());
            });
        }
    }

    /** The plain surface draws no frames in between: the camera lands at once, the callback follows after the duration. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) mainHandler.postDelayed(callback::onFinish, durationMs);
    }

    /** Clears the markers. */
    public void clear() {
        markers.clear();
        surface.postInvalidate();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options.getPosition());
        surface.postInvalidate();
    }

    /** Calls back on the main thread once the map surface is on screen. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        surface.post(callback::onMapLoaded);
    }

    /**
     * Hands a bitmap of the map surface's size, drawn from the map's state, to the callback on the
     * main thread. Like the map itself, it may only be called there.
     */
    public void snapshot(SnapshotReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Not on the main thread");
        mainHandler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, surface.getWidth()), Math.max(1, surface.getHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight());
            callback.onSnapshotReady(bitmap);
        });
    }

    /** A ground of the map type's colour with a dot per marker, placed by Web Mercator around the camera target. */
    void draw(Canvas canvas, int width, int height) {
        switch (mapType) {
            case MAP_TYPE_SATELLITE: canvas.drawColor(Color.rgb(46, 74, 46)); break;
            case MAP_TYPE_TERRAIN: canvas.drawColor(Color.rgb(207, 224, 180)); break;
            case MAP_TYPE_HYBRID: canvas.drawColor(Color.rgb(70, 90, 110)); break;
            default: canvas.drawColor(Color.rgb(232, 228, 216)); break;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(217, 48, 37));
        double worldSize = 256.0 * Math.pow(2.0, zoom) * surface.getResources().getDisplayMetrics().density;
        for (LatLng marker : markers) {
            float x = (float) (width / 2.0 + (mercatorX(marker) - mercatorX(target)) * worldSize);
            float y = (float) (height / 2.0 + (mercatorY(marker) - mercatorY(target)) * worldSize);
            canvas.drawCircle(x, y, Math.max(3f, Math.min(width, height) / 24f), paint);
        }
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180.0) / 360.0;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, point.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
