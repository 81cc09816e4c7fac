// Stands in for Play services' com.google.android.gms.location.LocationSettingsResponse.
package com.google.android.gms.location;

/** Handed to success listeners once the checked settings are met. */
public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
