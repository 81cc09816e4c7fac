// Stands in for Play services' com.google.android.gms.maps.UiSettings.
package com.google.android.gms.maps;

/** a, b and c each switch one kind of map gesture; the plain map surface only keeps the switches. */
public class UiSettings {
    private final boolean[] gesturesEnabled = {true, true, true};

    UiSettings() {
    }

    public void a(boolean enabled) {
        gesturesEnabled[0] = enabled;
    }

    public void b(boolean enabled) {
        gesturesEnabled[1] = enabled;
    }

    public void c(boolean enabled) {
        gesturesEnabled[2] = enabled;
    }
}
