// Stands in for Play services' com.google.android.gms.maps.model.MarkerOptions.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        // Null is kept here; the real MarkerOptions throws.
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
