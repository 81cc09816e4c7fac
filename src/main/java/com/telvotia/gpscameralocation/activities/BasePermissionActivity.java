/*
 * Base activity for screens that need camera, storage and location access: it keeps the permission
 * lists, checks them against the granted state and requests them under fixed request codes.
 * Getters expose those codes so subclasses can match the results. Location clients, a preferences
 * helper and an image helper are built lazily, each on its first getter call, and reused after
 * that. The loading dialog exists only once onCreate has run, so showLoadingDialog and
 * dismissLoadingDialog must not be called before it. A settings request can be stored with
 * setLocationSettingsRequest and read back, and it stays null until it is set.
 */
package com.telvotia.gpscameralocation.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.telvotia.gpscameralocation.utils.PrefsManager;
import com.telvotia.gpscameralocation.utils.helper.ImageUtils;
import com.telvotia.gpscameralocation.utils.widgets.LoadingDialog;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public abstract class BasePermissionActivity extends AppCompatActivity {

    /**
     * Each Lazy runs its initializer once, on the first getValue call, and returns the cached
     * object after that.
     */
    private final Lazy<ImageUtils> previewHelper;
    private final Lazy<PrefsManager> locationHelper;
    private final Lazy<SettingsClient> settingsClient;
    private final Lazy<FusedLocationProviderClient> fusedLocationClient;
    private final int locationRequestCode;
    private final List<String> cameraPermissions;
    private final List<String> locationPermissions;
    private final int settingsRequestCode;
    private Dialog loadingDialog;
    private LocationSettingsRequest locationSettingsRequest;
    private CancellationTokenSource cancellationTokenSource;
    private final int cameraRequestCode;

    public BasePermissionActivity() {
        // The three codes differ, so a result for the camera list, the location permission or the
        // settings request can be told apart.
        cameraRequestCode = 450;
        settingsRequestCode = 214;
        locationRequestCode = 451;
        // Initializers that use this activity as a Context run on the first getter call, not here
        // during construction.
        locationHelper = LazyKt.lazy(new LocationHelperInitializer());
        previewHelper = LazyKt.lazy(PreviewHelperFactory.INSTANCE);
        settingsClient = LazyKt.lazy(new SettingsClientInitializer());
        fusedLocationClient = LazyKt.lazy(new FusedLocationClientInitializer());
        // There is one token source per activity instance, handed out unchanged by
        // getCancellationTokenSource.
        cancellationTokenSource = new CancellationTokenSource();
        // mutableListOf gives a growable list, which the version check below needs in order to
        // append to it.
        cameraPermissions = CollectionsKt.mutableListOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ACCESS_MEDIA_LOCATION exists only from Android 10 (Q), so the camera list has four
        // entries there and three on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cameraPermissions.add(Manifest.permission.ACCESS_MEDIA_LOCATION);
        }
        // hasLocationPermissions iterates this list, while requestLocationPermission builds its
        // own array holding the same single permission.
        locationPermissions = CollectionsKt.mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // True only when every listed permission is already granted.
    protected final boolean hasCameraPermissions() {
        for (String item : cameraPermissions) {
            // The first denied permission ends the loop with false.
            if (ContextCompat.checkSelfPermission(this, item) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final int getCameraRequestCode() {
        return cameraRequestCode;
    }

    public final int getLocationRequestCode() {
        return locationRequestCode;
    }

    public final CancellationTokenSource getCancellationTokenSource() {
        return cancellationTokenSource;
    }

    public final LocationSettingsRequest getLocationSettingsRequest() {
        return locationSettingsRequest;
    }

    public final int getSettingsRequestCode() {
        return settingsRequestCode;
    }

    public final void loadDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Only valid after onCreate, because the dialog is null until then. Calling it when the dialog
     * is already hidden does nothing.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // True only when every listed permission is already granted.
    protected final boolean hasLocationPermissions() {
        for (String item : locationPermissions) {
            if (ContextCompat.checkSelfPermission(this, item) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for every permission that hasCameraPermissions checks. The result arrives tagged with
     * cameraRequestCode.
     */
    public final void requestCameraPermissions() {
        ActivityCompat.requestPermissions(this, cameraPermissions.toArray(new String[0]), cameraRequestCode);
    }

    /**
     * Asks only for fine location, and the result arrives tagged with locationRequestCode.
     */
    public final void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                locationRequestCode);
    }

    public final void setLocationSettingsRequest(LocationSettingsRequest request) {
        this.locationSettingsRequest = request;
    }

    /**
     * Does nothing if the dialog is already visible, and it needs onCreate to have run because the
     * dialog is null before that.
     */
    public final void showLoadingDialog() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built here, after super.onCreate, so the dialog gets an attached activity as its
        // Context.
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * The first call builds the ImageUtils through PreviewHelperFactory, and later calls return
     * that same object.
     */
    public final ImageUtils getPreviewHelper() {
        return previewHelper.getValue();
    }

    public final SettingsClient getSettingsClient() {
        return settingsClient.getValue();
    }

    public final FusedLocationProviderClient getFusedLocationClient() {
        return fusedLocationClient.getValue();
    }

    public final PrefsManager getLocationHelper() {
        return locationHelper.getValue();
    }

    /**
     * Supplies PrefsManager.Companion.getInstance for this activity to the locationHelper lazy.
     */
    final class LocationHelperInitializer extends Lambda<PrefsManager> implements Function0<PrefsManager> {
        @Override
        public final PrefsManager invoke() {
            return PrefsManager.Companion.getInstance(BasePermissionActivity.this);
        }

        LocationHelperInitializer() {
            super(0);
        }
    }

    /**
     * Supplies the location SettingsClient for this activity to the settingsClient lazy.
     */
    final class SettingsClientInitializer extends Lambda<SettingsClient>
            implements Function0<SettingsClient> {
        @Override
        public final SettingsClient invoke() {
            return LocationServices.getSettingsClient(BasePermissionActivity.this);
        }

        SettingsClientInitializer() {
            super(0);
        }
    }

    /**
     * Supplies the fused location client for this activity to the fusedLocationClient lazy.
     */
    final class FusedLocationClientInitializer extends Lambda<FusedLocationProviderClient>
            implements Function0<FusedLocationProviderClient> {
        @Override
        public final FusedLocationProviderClient invoke() {
            return LocationServices.getFusedLocationProviderClient(BasePermissionActivity.this);
        }

        FusedLocationClientInitializer() {
            super(0);
        }
    }
}
