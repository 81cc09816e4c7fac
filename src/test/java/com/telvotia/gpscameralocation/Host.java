package com.telvotia.gpscameralocation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's part, for the start and the tests: the user granting the manifest's permissions,
 * a location fix with what the Geocoder answers for it, and time passing on the main looper.
 */
public final class Host {
    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantAll() throws PackageManager.NameNotFoundException {
        shadowOf(app()).grantPermissions(app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Location on, GPS on, and a fresh fix at lat, lon. */
    public static void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = app().getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * What the Geocoder answers for any location from now on. Robolectric's own Geocoder answers
     * per instance and the app makes a new one for each lookup, so a test class using this takes
     * {@code @Config(shadows = Host.AnyGeocoder.class)}.
     */
    public static void geocode(String line, String locality, String adminArea, String country) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, line);
        address.setLocality(locality);
        address.setAdminArea(adminArea);
        address.setCountryName(country);
        AnyGeocoder.answer = Collections.singletonList(address);
        AnyGeocoder.answering = app();
    }

    /** Every Geocoder gives the answer set by geocode in the same test, else none. */
    @Implements(Geocoder.class)
    public static class AnyGeocoder {
        private static List<Address> answer = Collections.emptyList();
        private static Application answering;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = answering == app() ? answer : Collections.<Address>emptyList();
            return found.subList(0, Math.min(maxResults, found.size()));
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
