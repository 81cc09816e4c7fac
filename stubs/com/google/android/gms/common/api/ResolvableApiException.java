// Stands in for Play services' com.google.android.gms.common.api.ResolvableApiException.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

/** A failure the user can fix on the screen its resolution opens. */
public class ResolvableApiException extends ApiException {
    private final PendingIntent resolution;

    public ResolvableApiException(String message, PendingIntent resolution) {
        super(CommonStatusCodes.RESOLUTION_REQUIRED, message);
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
