// Stands in for Play services' com.google.android.gms.maps.model.CameraPosition.
package com.google.android.gms.maps.model;

/** Where the map's camera looks: the centre point and the zoom level. */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
