// Stands in for Play services' com.google.android.gms.location.LocationSettingsStatusCodes.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public class LocationSettingsStatusCodes {
    public static final int RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED;
    /** The settings are not met and no dialog here can change them. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
