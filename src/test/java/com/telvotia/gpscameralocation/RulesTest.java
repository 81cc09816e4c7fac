/*
 * Checks the rules behind the app's jobs through the classes that hold them. Those rules are
 * aspect-ratio choice in ImageUtils, city address joining from PrefsManager, bitmap combining,
 * compass direction names, and stamp placement in BitmapUtils. They also include
 * AlertDialogHelper's handling of blank parts and repeated shows, and the data-binding mapper's
 * answers. Bitmaps are built solid so that single pixels show where each part landed, with color 0
 * meaning transparent.
 */
package com.telvotia.gpscameralocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.telvotia.gpscameralocation.utils.BitmapUtils;
import com.telvotia.gpscameralocation.utils.PrefsManager;
import com.telvotia.gpscameralocation.utils.helper.ImageUtils;
import com.telvotia.gpscameralocation.utils.sensor.CompassDirections;
import com.telvotia.gpscameralocation.utils.widgets.AlertDialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Rules the jobs rest on, each group through the class the app calls. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own ImageUtils.
     */
    private final ImageUtils imageUtils = new ImageUtils();

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Calling layout without a window is enough to give getWidth and getHeight these sizes.
     */
    private static View laidOut(int width, int height) {
        View view = new View(Host.app());
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void aspectRatioIsTheNearerOfFourThirdsAndSixteenNinthsInEitherOrientation() {
        // 1080x1920 is exactly 9:16, giving type 1. 1600x1200 is 4:3, giving type 0. Orientation
        // does not matter.
        assertEquals(1, imageUtils.getAspectRatioType(1080, 1920));
        assertEquals(0, imageUtils.getAspectRatioType(1600, 1200));
        // 1500x1000 is 1.5, which is 0.17 from 4:3 (1.333) but 0.28 from 16:9 (1.778), so it
        // counts as 4:3.
        assertEquals(0, imageUtils.getAspectRatioType(1500, 1000));
    }

    @Test
    public void cityAddressJoinsOnlyTheNonEmptyParts() {
        PrefsManager prefs = PrefsManager.Companion.getInstance(Host.app());
        // Each pair is the stored city string and the expected result. Parts are trimmed, blank
        // parts are dropped, and the rest are joined with a bare comma.
        String[][] cases = {{"Paris", "Paris"}, {"Paris, Ile, France", "Paris,Ile,France"},
                {" , , ", ""}, {",,France", "France"}, {"Paris,,", "Paris"}, {",Ile,", "Ile"},
                {",Ile,France", "Ile,France"}, {"Paris, ,France", "Paris,France"}, {"Paris,Ile, ", "Paris,Ile"}};
        for (String[] c : cases) {
            prefs.putString("location_address_city", c[0]);
            // The input string serves as the failure message, to show which case broke.
            assertEquals(c[0], c[1], imageUtils.formatCityAddress(prefs));
        }
    }

    @Test
    public void combinedStampHoldsBothBitmapsSideBySide() {
        Bitmap map = solid(200, 50, Color.RED);
        Bitmap combined = imageUtils.combineBitmaps(map, solid(300, 40, Color.BLUE));
        // The width is 200 + a 20-pixel gap + 300, and the height is the taller of the two, 50.
        assertEquals(520, combined.getWidth());
        assertEquals(50, combined.getHeight());
        assertEquals(Color.RED, combined.getPixel(199, 0));
        // x 219 lies in the transparent gap, and blue starts at 220.
        assertEquals(0, combined.getPixel(219, 0));
        assertEquals(Color.BLUE, combined.getPixel(220, 0));
        // The 40-pixel-high second bitmap sits at the top, so its last row is y 39.
        assertEquals(Color.BLUE, combined.getPixel(519, 39));

        // A wider first bitmap still leaves room for all of the second after the gap.
        Bitmap wide = imageUtils.combineBitmaps(solid(300, 50, Color.RED), solid(200, 40, Color.BLUE));
        assertEquals(530, wide.getWidth());
        assertEquals(Color.BLUE, wide.getPixel(529, 39));
        Bitmap wideScaled = imageUtils.combineBitmapsScaled(solid(300, 50, Color.RED), solid(200, 40, Color.BLUE));
        assertEquals(Color.BLUE, wideScaled.getPixel(529, 39));

        Bitmap scaled = imageUtils.combineBitmapsScaled(solid(180, 50, Color.RED), solid(300, 40, Color.BLUE));
        assertEquals(500, scaled.getWidth());
        // x 198 is already blue, although an unscaled layout of 180 plus the 20 gap would still be
        // in the gap there, so the scaled variant places the second bitmap further left.
        assertEquals(Color.BLUE, scaled.getPixel(198, 0));
    }

    @Test
    public void compassNamesTheNearestDirectionAndWrapsToNorth() {
        CompassDirections directions = new CompassDirections(Host.app());
        // The degrees are cut off, not rounded (22.9 shows as 22). The step from N to NE comes
        // between 22.9 and 23.
        assertEquals("22° N", directions.getDirection(22.9f));
        assertEquals("23° NE", directions.getDirection(23f));
        assertEquals("180° S", directions.getDirection(180f));
        assertEquals("292° W", directions.getDirection(292f));
        // 338 already rounds to N, and 360 stays N as well.
        assertEquals("338° N", directions.getDirection(338f));
        assertEquals("360° N", directions.getDirection(360f));
    }

    @Test
    public void stampIsScaledToTheScreenShareAndCentredAtTheBottomOrTop() {
        // The destination is a quarter of the source's width, so the mark is a quarter of the photo's: 100x50.
        View source = laidOut(800, 600);
        View destination = laidOut(200, 100);
        int margin = 12; // _12sdp at the host's density 1

        Bitmap bottom = BitmapUtils.overlayBitmapBottom(Host.app(), solid(400, 300, 0),
                solid(20, 10, Color.RED), source, destination);
        // With a 300-pixel-high photo, a 50-pixel mark and a 12-pixel margin, the mark's top row
        // is 238.
        int top = 300 - 50 - margin;
        // Centred across 400 pixels, the 100-pixel mark spans x 150 to 249.
        assertEquals(Color.RED, bottom.getPixel(150, top));
        assertEquals(Color.RED, bottom.getPixel(249, top + 49));
        // The pixels just outside each edge keep the transparent photo, which shows the exact size
        // and position.
        assertEquals(0, bottom.getPixel(149, top));
        assertEquals(0, bottom.getPixel(250, top));
        assertEquals(0, bottom.getPixel(150, top - 1));
        assertEquals(0, bottom.getPixel(150, top + 50));

        Bitmap onTop = BitmapUtils.overlayBitmapTop(Host.app(), solid(400, 300, 0),
                solid(20, 10, Color.RED), source, destination);
        assertEquals(0, onTop.getPixel(150, margin - 1));
        // At the top, the mark starts at exactly the margin row.
        assertEquals(Color.RED, onTop.getPixel(150, margin));
        assertEquals(Color.RED, onTop.getPixel(249, margin + 49));
        assertEquals(0, onTop.getPixel(250, margin));
    }

    @Test
    public void dialogLeavesOutBlankPartsAndIgnoresASecondShow() {
        // Records which callback each click reaches.
        StringBuilder clicks = new StringBuilder();
        AlertDialogHelper.ButtonClickListener listener = new AlertDialogHelper.ButtonClickListener() {
            public void onPositiveClick() { clicks.append("positive"); }
            public void onNeutralClick() { clicks.append("neutral"); }
            public void onNegativeClick() { clicks.append("negative"); }
        };
        AlertDialogHelper helper = new AlertDialogHelper();
        // A title of only a space shows as empty. The positive label keeps its spaces, while the
        // blank negative and empty neutral labels hide their buttons.
        helper.showDialog(Host.app(), " ", "Leave?", " Yes ", "  ", "", listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", shadowOf(dialog).getTitle().toString());
        assertEquals("Leave?", shadowOf(dialog).getMessage());
        assertEquals(" Yes ", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        helper.showDialog(Host.app(), "Other", "Other", "OK", "No", "Later", listener);
        // A second show while the first dialog is up adds no new dialog and leaves the first one's
        // title unchanged.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work, so the click's callback and the dismissal have both
        // happened before the checks.
        Host.idle(0);
        assertEquals("positive", clicks.toString());
        assertFalse(dialog.isShowing());

        helper.showDialog(Host.app(), "Other", "Other", "OK", "No", "Later", listener);
        // Once the first dialog is dismissed, showing again builds a new dialog with the new
        // texts.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Other", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void bindingMapperAnswersNullForUnknownLayoutsAndThrowsOnAWrongTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(Host.app());
        view.setTag("layout/activity_main_0");
        // activity_main gets null even with its own matching tag.
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_main));

        view.setTag("layout/activity_web_view_0");
        // The splash layout id paired with the web view's tag makes the mapper throw.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_splash));
    }
}
