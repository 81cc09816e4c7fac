/*
 * Robolectric tests cover the launch through the splash screen and the camera screen's start:
 * stored defaults, the Default folder, the location fix and its stamp, the permission prompts, the
 * location-off path and the Back confirmation. cameraScreen grants every permission before setup
 * and then lets the posted start work run, so most tests begin from a fully started screen. The
 * prefs field reads the same PrefsManager the app writes. textOf and iconOf are package-visible
 * and are also used by ScreensTest.
 */
package com.telvotia.gpscameralocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.gpscameralocation.activities.MainActivity;
import com.telvotia.gpscameralocation.activities.SplashActivity;
import com.telvotia.gpscameralocation.utils.AppFolders;
import com.telvotia.gpscameralocation.utils.PrefsManager;
import com.telvotia.gpscameralocation.utils.widgets.LoadingDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The start from the launcher, the camera screen's start, its location stamp and Back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.AnyGeocoder.class)
public class StartAndCameraScreenTest {
    private final PrefsManager prefs = PrefsManager.Companion.getInstance(Host.app());

    /** The camera screen started with the permissions granted, and its posted start work run. */
    static MainActivity cameraScreen() throws Exception {
        // Without this grant the setup stops at a permission request, as the permission test
        // shows.
        Host.grantAll();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(100);
        return activity;
    }

    @Test
    public void launcherShowsSplashThenOpensCameraScreenAfterThreeSeconds() {
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        // The launcher intent resolves to the splash screen, not straight to the camera screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.findViewById(R.id.tvSplashOne).isShown());

        // At 2.9 s nothing has started. 200 ms later the camera screen has started and the splash
        // is finishing, so the switch falls between the two.
        Host.idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Host.idle(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cameraScreenMakesDefaultFolderStoresDefaultsAndRestoresTimerAndFlash() throws Exception {
        // Timer and flash values stored before start are shown on the buttons: timer 3 gives the
        // three-second icon, and flash 1 gives the flash icon.
        prefs.putInt("camera_timer", 3);
        prefs.putInt("sPrefFlashCamera", 1);
        MainActivity activity = cameraScreen();

        File defaultFolder = new File(AppFolders.getFolderPath(), "Default");
        assertTrue(defaultFolder.isDirectory());
        assertEquals(defaultFolder.getPath(), prefs.getString("selected_folder"));
        assertEquals("Automatic", prefs.getString("location_type"));
        assertEquals("None", prefs.getString("grid_type"));
        assertEquals("Normal", prefs.getString("map_display_type"));
        assertEquals("Default color", prefs.getString("selected_bg_color"));
        assertEquals("Bottom", prefs.getString("stamp_position"));
        // Every stamp part is on by default.
        for (String part : new String[] {"is_map", "is_address", "is_lat_lon", "is_date_time", "is_compass"}) {
            assertTrue(part, prefs.getBoolean(part));
        }
        assertEquals(3, prefs.getInt("camera_timer", 0));
        assertEquals(R.drawable.ic_timer_three, iconOf(activity, R.id.timer_mode_btn));
        assertEquals(R.drawable.ic_flash, iconOf(activity, R.id.flashToggle));
    }

    @Test
    public void locationFixIsStoredAndStampedWhileTheLoadingDialogShows() throws Exception {
        // The fix and the address are set before start. The city parts are joined with commas and
        // no spaces, giving "Paris,Ile-de-France,France".
        Host.fix(48.8584, 2.2945);
        Host.geocode("Champ de Mars, 5 Av. Anatole France", "Paris", "Ile-de-France", "France");
        MainActivity activity = cameraScreen();
        assertEquals("Champ de Mars, 5 Av. Anatole France", prefs.getString("location_address"));
        assertEquals("Paris,Ile-de-France,France", prefs.getString("location_address_city"));
        assertEquals("48.8584", prefs.getString("location_latitude"));
        assertEquals("2.2945", prefs.getString("location_longitude"));
        assertEquals("Champ de Mars, 5 Av. Anatole France", textOf(activity, R.id.tvAddress));
        assertEquals("Paris,Ile-de-France,France", textOf(activity, R.id.tvCityAddress));
        assertEquals("Lat 48.8584\nLon 2.2945", textOf(activity, R.id.tvLatLon));
        assertTrue(activity.findViewById(R.id.llMainView).isShown());
        // The latest dialog is the loading dialog, already closed once the fix is stored and
        // shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
    }

    @Test
    public void permissionRequestsAskForWhatIsCheckedAndDenialsStartNothing() {
        // No permissions are granted here, so setup ends with the camera request.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest camera = shadowOf(activity).getLastRequestedPermission();
        assertEquals(activity.getCameraRequestCode(), camera.requestCode);
        assertTrue(List.of(camera.requestedPermissions).contains(Manifest.permission.ACCESS_MEDIA_LOCATION));
        // One denial per requested permission keeps the result array the same length as the
        // request.
        int[] denied = new int[camera.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, denied);
        Host.idle(100);
        // After a denial the start work does not run, so location_type is still empty.
        assertEquals("", prefs.getString("location_type"));

        // Granting all that the request showed starts the screen, which then asks for the location.
        shadowOf(Host.app()).grantPermissions(camera.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[denied.length]);
        Host.idle(100);
        assertEquals("Automatic", prefs.getString("location_type"));
        ShadowActivity.PermissionsRequest location = shadowOf(activity).getLastRequestedPermission();
        assertEquals(activity.getLocationRequestCode(), location.requestCode);
        // A denied location request opens no dialog.
        activity.onRequestPermissionsResult(location.requestCode, location.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Host.idle(100);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void locationOffStartsTheSettingsResolutionAndDecliningItCloses() throws Exception {
        // With location switched off, the start asks for a settings resolution, opens the location
        // settings screen and keeps a dialog showing.
        shadowOf(Host.app().getSystemService(LocationManager.class)).setLocationEnabled(false);
        MainActivity activity = cameraScreen();

        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(activity.getSettingsRequestCode(), request.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(Host.app()).getNextStartedActivity().getAction());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // onActivityResult is protected, so it is called by reflection. A cancelled resolution
        // closes the screen.
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_CANCELED), ClassParameter.from(Intent.class, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksToExitAndClosesOnlyOnYes() throws Exception {
        MainActivity activity = cameraScreen();
        activity.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(confirm).getMessage().toString());
        // No only closes the dialog, while the screen stays open.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(0);
        assertFalse(confirm.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Yes finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertTrue(activity.isFinishing());
    }

    static int iconOf(Activity activity, int id) {
        // Gives the resource id the image's drawable was loaded from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
