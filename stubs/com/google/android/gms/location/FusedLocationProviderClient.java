// Stands in for Play services' com.google.android.gms.location.FusedLocationProviderClient: asks the host's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.SystemClock;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    /** A known fix up to this old still counts as current. */
    private static final long MAX_FIX_AGE_NANOS = 60_000_000_000L;

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    static String providerFor(int priority) {
        return priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    /**
     * Gives the freshest fix an enabled provider knows if it is recent, else the provider's next
     * fix (null when it is off). Cancelling the token ends the task as cancelled.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        Task<Location> task = new Task<>();
        if (token.isCancellationRequested()) {
            task.setCanceled();
            return task;
        }
        LocationManager manager = context.getSystemService(LocationManager.class);
        try {
            Location known = freshestKnown(manager);
            if (known != null && SystemClock.elapsedRealtimeNanos() - known.getElapsedRealtimeNanos() <= MAX_FIX_AGE_NANOS) {
                task.setResult(known);
                return task;
            }
            CancellationSignal signal = new CancellationSignal();
            token.onCanceledRequested(() -> {
                signal.cancel();
                task.setCanceled();
            });
            manager.getCurrentLocation(providerFor(priority), signal, context.getMainExecutor(), task::setResult);
        } catch (SecurityException | IllegalArgumentException e) {
            task.setException(e);
        }
        return task;
    }

    private static Location freshestKnown(LocationManager manager) {
        Location freshest = null;
        for (String provider : manager.getProviders(true)) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (freshest == null || known.getElapsedRealtimeNanos() > freshest.getElapsedRealtimeNanos())) {
                freshest = known;
            }
        }
        return freshest;
    }
}
