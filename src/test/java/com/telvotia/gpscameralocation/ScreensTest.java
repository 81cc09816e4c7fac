/*
 * Robolectric tests drive each settings screen (grid, folder, location, template, error report)
 * through its views, popup and menu items, then check what lands in the shared PrefsManager and,
 * where a camera screen was started first, what it shows. The camera screen must be set up before
 * the settings screen, so that pausing and resuming it afterwards makes it show the newly stored
 * choices. The list helpers rely on one layout: each list child holds a row whose child 0 is a
 * compound button and child 1 its title. Preferences and the app folder on disk stay shared
 * between tests.
 */
package com.telvotia.gpscameralocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.telvotia.gpscameralocation.activities.AddOrSelectFolderActivity;
import com.telvotia.gpscameralocation.activities.GridSelectActivity;
import com.telvotia.gpscameralocation.activities.MainActivity;
import com.telvotia.gpscameralocation.activities.SelectLocationActivity;
import com.telvotia.gpscameralocation.activities.SendErrorActivity;
import com.telvotia.gpscameralocation.activities.TemplateActivity;
import com.telvotia.gpscameralocation.utils.AppFolders;
import com.telvotia.gpscameralocation.utils.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The settings screens the camera screen opens, and what the camera screen shows on return. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.AnyGeocoder.class)
public class ScreensTest {

    @Test
    public void gridScreenStoresTheTickedGridAndTheCameraShowsIt() throws Exception {
        // The camera is started first so that pause and resume further down reapply the grid
        // stored by the grid screen.
        ActivityController<MainActivity> camera = camera();
        GridSelectActivity screen = Robolectric.buildActivity(GridSelectActivity.class).setup().get();
        ViewGroup list = screen.findViewById(R.id.rvGrid);
        // Before any tap, only the "None" row is ticked, which matches the grid_type value the
        // camera start stores.
        assertEquals(List.of("None"), rows(list, true));

        // Child 0 is the row's check box. Ticking "3x3" leaves it as the only ticked row, so
        // "None" is unticked by the same tap.
        row(list, "3x3").getChildAt(0).performClick();
        assertEquals(List.of("3x3"), rows(list, true));
        shadowOf(screen).clickMenuItem(R.id.menu_grid_save);
        // The save item stores the ticked title verbatim and closes the screen.
        assertEquals("3x3", prefs().getString("grid_type"));
        assertTrue(screen.isFinishing());

        // Resuming re-reads grid_type: "3x3" shows the three-by-three overlay and hides the
        // crosshair.
        camera.pause().resume();
        assertEquals(View.VISIBLE, camera.get().findViewById(R.id.incGridThree).getVisibility());
        assertEquals(View.GONE, camera.get().findViewById(R.id.incGridCrossHair).getVisibility());
    }

    @Test
    public void folderScreenListsAddsAndStoresFolders() throws Exception {
        // The app folder gets two subfolders and one plain file, so the list check below proves
        // the file is left out.
        File app = new File(AppFolders.getFolderPath());
        File trips = new File(app, "Trips");
        trips.mkdirs();
        new File(app, "Default").mkdirs();
        new File(app, "note.txt").createNewFile();
        prefs().putString("selected_folder", trips.getAbsolutePath());
        AddOrSelectFolderActivity screen = Robolectric.buildActivity(AddOrSelectFolderActivity.class).setup().get();
        ViewGroup list = screen.findViewById(R.id.rvFolder);
        // The expected set is read from disk rather than written out, because other tests of the
        // run may leave more folders there.
        assertEquals(folders(app), Set.copyOf(rows(list, false)));
        // The stored selected_folder path makes its folder the only ticked row when the screen
        // opens.
        assertEquals(List.of("Trips"), rows(list, true));

        Set<String> before = folders(app);
        // An empty name gives a toast and creates no folder, so the set of folders stays
        // unchanged.
        addFolder(screen, "");
        assertEquals("Enter name", ShadowToast.getTextOfLatestToast());
        assertEquals(before, folders(app));
        addFolder(screen, "Beach");
        // A valid name creates the directory at once, and the list is refreshed to match the disk.
        assertTrue(new File(app, "Beach").isDirectory());
        assertEquals(folders(app), Set.copyOf(rows(list, false)));
        assertTrue(rows(list, false).contains("Beach"));

        // The tap lands on the title view, not the check box, and still selects that folder.
        tap(list, "Default");
        shadowOf(screen).clickMenuItem(R.id.menu_folder_save);
        // The saved value is the absolute path of the chosen folder, not its name.
        assertEquals(new File(app, "Default").getAbsolutePath(), prefs().getString("selected_folder"));
    }

    @Test
    public void manualLocationIsStoredOnlyWithBothCoordinatesAndStamped() throws Exception {
        // The camera start stores an automatic fix, so location_type is "Automatic" before the
        // location screen opens.
        ActivityController<MainActivity> camera = camera();
        SelectLocationActivity screen = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        Host.idle(1000);
        // With an automatic type the latitude field is read-only until the type is switched.
        assertFalse(screen.findViewById(R.id.edtAddressLat).isEnabled());
        pickType(screen, R.id.menu_manual);
        assertEquals("Manual", StartAndCameraScreenTest.textOf(screen, R.id.tvLatLonType));
        assertTrue(screen.findViewById(R.id.edtAddressLat).isEnabled());

        // Taken before the failed saves, so the check below shows they wrote nothing.
        String storedLatitude = prefs().getString("location_latitude");
        // An empty value and a value that is not a plain number ("48.8 N") are both refused with
        // the same latitude message.
        for (String latitude : new String[] {"", "48.8 N"}) {
            type(screen, R.id.edtAddressLat, latitude);
            shadowOf(screen).clickMenuItem(R.id.menu_save_white);
            assertEquals("Please enter latitude.", ShadowToast.getTextOfLatestToast());
        }
        // A valid latitude with an empty longitude gets to the longitude check and is refused
        // there.
        type(screen, R.id.edtAddressLat, "10.5");
        type(screen, R.id.edtAddressLon, "");
        shadowOf(screen).clickMenuItem(R.id.menu_save_white);
        assertEquals("Please enter longitude.", ShadowToast.getTextOfLatestToast());
        // A refused save stores neither coordinate nor the Manual type, and the screen stays open.
        assertEquals(storedLatitude, prefs().getString("location_latitude"));
        assertEquals("Automatic", prefs().getString("location_type"));
        assertFalse(screen.isFinishing());

        type(screen, R.id.edtAddressLon, "20.25");
        type(screen, R.id.edtAddressOne, "1 Main St");
        type(screen, R.id.edtAddressTwo, "Springfield");
        type(screen, R.id.edtAddressThree, "IL");
        type(screen, R.id.edtAddressFour, "USA");
        shadowOf(screen).clickMenuItem(R.id.menu_save_white);
        // Address line one is stored alone, while lines two to four are joined with commas and no
        // spaces: "Springfield", "IL" and "USA" give "Springfield,IL,USA".
        assertEquals(List.of("1 Main St", "Springfield,IL,USA", "10.5", "20.25", "Manual"), List.of(
                prefs().getString("location_address"), prefs().getString("location_address_city"),
                prefs().getString("location_latitude"), prefs().getString("location_longitude"),
                prefs().getString("location_type")));

        camera.pause().resume();
        // After resuming, the camera stamp shows the manual values as "Lat 10.5" and "Lon 20.25"
        // on two lines.
        assertEquals("Lat 10.5\nLon 20.25", StartAndCameraScreenTest.textOf(camera.get(), R.id.tvLatLon));
        assertEquals("1 Main St", StartAndCameraScreenTest.textOf(camera.get(), R.id.tvAddress));
        assertEquals("Springfield,IL,USA", StartAndCameraScreenTest.textOf(camera.get(), R.id.tvCityAddress));
    }

    @Test
    public void automaticLocationAsksForPermissionThenFetchesTheFixIntoTheFields() throws Exception {
        // The geocoder answer and the fix are set before the screen starts, so any fetch it makes
        // gets them.
        Host.geocode("1 Rue de Rivoli", "Paris", "Ile-de-France", "France");
        Host.fix(48.8, 2.3);
        PrefsManager prefs = prefs();
        // Stored manual values fill the fields on open: "Old" goes to line one, and the first
        // comma part "A" of "A,B,C" goes to line two.
        prefs.putString("location_type", "Manual");
        prefs.putString("location_latitude", "1.5");
        prefs.putString("location_longitude", "2.5");
        prefs.putString("location_address", "Old");
        prefs.putString("location_address_city", "A,B,C");
        SelectLocationActivity screen = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        Host.idle(1000);
        assertEquals("A", StartAndCameraScreenTest.textOf(screen, R.id.edtAddressTwo));
        assertEquals("Old", StartAndCameraScreenTest.textOf(screen, R.id.edtAddressOne));

        // Switching to automatic locks the fields and asks for the location permission with the
        // screen's own request code.
        pickType(screen, R.id.menu_automatic);
        assertFalse(screen.findViewById(R.id.edtAddressLat).isEnabled());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(screen.getLocationRequestCode(), request.requestCode);
        // A denial opens no dialog and leaves the fields holding the stored manual values, such as
        // "1.5".
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Host.idle(2000);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("1.5", StartAndCameraScreenTest.textOf(screen, R.id.edtAddressLat));

        // Once permission is granted, the fix and the geocoded address fill all six fields: two
        // coordinates and four address lines.
        Host.grantAll();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Host.idle(2000);
        assertEquals(List.of("48.8", "2.3", "1 Rue de Rivoli", "Paris", "Ile-de-France", "France"), List.of(
                StartAndCameraScreenTest.textOf(screen, R.id.edtAddressLat), StartAndCameraScreenTest.textOf(screen, R.id.edtAddressLon), StartAndCameraScreenTest.textOf(screen, R.id.edtAddressOne),
                StartAndCameraScreenTest.textOf(screen, R.id.edtAddressTwo), StartAndCameraScreenTest.textOf(screen, R.id.edtAddressThree), StartAndCameraScreenTest.textOf(screen, R.id.edtAddressFour)));
    }

    @Test
    public void templateChoicesChangeThePreviewAndTheSavedStamp() throws Exception {
        ActivityController<MainActivity> camera = camera();
        TemplateActivity screen = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        // The tab strip and pager children are read by index: 0 Template, 1 Stamp position, 2 Map
        // type, 3 Color.
        ViewGroup tabs = screen.findViewById(R.id.tabTemplate);
        ViewGroup pages = screen.findViewById(R.id.vpTemplate);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        assertEquals(List.of("Template", "Stamp position", "Map type", "Color"), titles);

        // Tapping "Lat/Lon" on the template page unticks it, and the preview hides its coordinate
        // line at once.
        tap(pages.getChildAt(0), "Lat/Lon");
        assertEquals(View.GONE, screen.findViewById(R.id.tvLatLon).getVisibility());
        // Clicking the fourth tab makes the colour page visible.
        tabs.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, pages.getChildAt(3).getVisibility());
        tap(pages.getChildAt(3), "Bg Color 2");
        // The preview's stamp background changes as soon as the colour is tapped, before anything
        // is saved.
        assertEquals(R.drawable.ic_bg_two_square, background(screen, R.id.llStampBackground));
        tap(pages.getChildAt(1), "Top");
        tap(pages.getChildAt(2), "Satellite");

        // These four plus the earlier "Lat/Lon" untick all five parts, so saving is refused.
        for (String part : List.of("Map", "Address", "Date and time", "Compass")) tap(pages.getChildAt(0), part);
        shadowOf(screen).clickMenuItem(R.id.menu_template_save);
        assertEquals("Please select at least one option.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // After the refused save, is_lat_lon is still true, which shows that nothing was stored.
        assertTrue(prefs().getBoolean("is_lat_lon"));

        // Re-ticking one part, "Address", is enough for the save to go through.
        tap(pages.getChildAt(0), "Address");
        shadowOf(screen).clickMenuItem(R.id.menu_template_save);
        assertTrue(screen.isFinishing());
        assertEquals(List.of("Top", "Satellite", "Bg Color 2"), List.of(prefs().getString("stamp_position"),
                prefs().getString("map_display_type"), prefs().getString("selected_bg_color")));

        // On resume the camera shows only the address, takes the second background, and pins the
        // stamp to the top through the layout gravity.
        camera.pause().resume();
        MainActivity main = camera.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvAddress).getVisibility());
        for (int id : new int[]{R.id.tvLatLon, R.id.llMapView, R.id.tvDateTime, R.id.tvCompass}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        assertEquals(R.drawable.ic_bg_two_square, background(main, R.id.llInfoView));
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) main.findViewById(R.id.llMainView).getLayoutParams()).gravity);
    }

    @Test
    public void sendErrorNeedsTextThenMailsIt() {
        SendErrorActivity screen = Robolectric.buildActivity(SendErrorActivity.class).setup().get();
        // This screen's send item has the same id as the grid save item. Pressing it with an empty
        // message gives a toast and starts no activity.
        shadowOf(screen).clickMenuItem(R.id.menu_grid_save);
        assertEquals("Please enter error message.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.edtSendError, "Crash on save");
        shadowOf(screen).clickMenuItem(R.id.menu_grid_save);
        // With text, pressing it starts a mailto view intent that carries the message as
        // EXTRA_TEXT.
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Crash on save", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The camera screen started with permissions, a fix and its address stored. */
    private static ActivityController<MainActivity> camera() throws Exception {
        // Permissions, geocoder answer and fix are set before the build, so the start can fetch
        // the location without a prompt.
        Host.grantAll();
        Host.geocode("1 Rue de Rivoli", "Paris", "Ile-de-France", "France");
        Host.fix(48.8, 2.3);
        ActivityController<MainActivity> camera = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle(3000);
        // The stored address confirms the start's fetch has finished before the caller opens a
        // settings screen.
        assertEquals("1 Rue de Rivoli", prefs().getString("location_address"));
        return camera;
    }

    /** The app folder's subfolders; the folder is shared by the tests of one run. */
    private static Set<String> folders(File app) {
        Set<String> names = new HashSet<>();
        // Only directories are counted, so plain files such as note.txt are left out. If the app
        // folder does not exist, listFiles gives null and the loop throws.
        for (File folder : app.listFiles(File::isDirectory)) names.add(folder.getName());
        return names;
    }

    private static PrefsManager prefs() {
        return PrefsManager.Companion.getInstance(Host.app());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int background(Activity activity, int id) {
        // Gives the resource id the view's background drawable was loaded from, so backgrounds can
        // be compared by id.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void pickType(Activity screen, int itemId) {
        // Clicking the type label opens the popup. The popup's own listener is then called with
        // the item found by id.
        screen.findViewById(R.id.tvLatLonType).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private static void addFolder(Activity screen, String name) {
        // The add item opens a dialog whose custom view holds the name field as its first child.
        shadowOf(screen).clickMenuItem(R.id.menu_add_folder);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted after the confirm button run, so the list is up to date for the
        // next check.
        Host.idle(10);
    }

    /** A row of a list of options: its check box, title and image. */
    private static ViewGroup row(View list, String title) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(i)).getChildAt(0);
            // Rows are matched by their title text. If no title matches, an AssertionError naming
            // it fails the test.
            if (((TextView) row.getChildAt(1)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static void tap(View list, String title) {
        row(list, title).getChildAt(1).performClick();
    }

    private static List<String> rows(View list, boolean checkedOnly) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(i)).getChildAt(0);
            // With checkedOnly false, every title is returned in list order.
            if (!checkedOnly || ((CompoundButton) row.getChildAt(0)).isChecked()) {
                titles.add(((TextView) row.getChildAt(1)).getText().toString());
            }
        }
        return titles;
    }
}
