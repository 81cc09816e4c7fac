// Stands in for Play services' com.google.android.gms.location.SettingsClient: answers from the host's LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * Succeeds when location is on and each request's provider (GPS for high accuracy, else
     * network) is enabled. Otherwise fails with an exception whose resolution opens the system's
     * location settings.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        Task<LocationSettingsResponse> task = new Task<>();
        LocationManager manager = context.getSystemService(LocationManager.class);
        boolean met = manager.isLocationEnabled();
        for (LocationRequest locationRequest : request.requests) {
            met &= manager.isProviderEnabled(FusedLocationProviderClient.providerFor(locationRequest.priority));
        }
        if (met) {
            task.setResult(new LocationSettingsResponse());
        } else {
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE);
            task.setException(new ResolvableApiException("Location settings are not satisfied", resolution));
        }
        return task;
    }
}
