// Stands in for Play services' com.google.android.gms.common.api.CommonStatusCodes.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    /** The call failed, but the user can fix it through the exception's resolution. */
    public static final int RESOLUTION_REQUIRED = 6;
}
