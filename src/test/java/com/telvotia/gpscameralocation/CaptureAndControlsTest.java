/*
 * Robolectric tests of the camera screen. start() stores a location and a timer in the shared
 * PrefsManager, opens the screen, then deletes any jpg left in the selected folder, so each test
 * counts only its own photos. Photos are found by listing that folder, and the bound camera and
 * its focus action are read through reflection on private fields. Waits pair Host.idle with real
 * sleeps where capture runs off the main thread.
 */
package com.telvotia.gpscameralocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.telvotia.gpscameralocation.activities.MainActivity;
import com.telvotia.gpscameralocation.utils.PrefsManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Capture, the flash, lens and timer controls, and tap to focus on the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class CaptureAndControlsTest {
    /**
     * The same instance the tests write settings to and read results from.
     */
    private final PrefsManager prefs = PrefsManager.Companion.getInstance(Host.app());

    /** The camera screen, with a manually stored location unless located is false. */
    private MainActivity start(boolean located, int timer) throws Exception {
        // With located false nothing about the location is written here.
        if (located) {
            prefs.putString("location_type", "Manual");
            prefs.putString("location_address", "1 Rue de Rivoli");
            prefs.putString("location_latitude", "48.86");
            prefs.putString("location_longitude", "2.35");
        }
        // The timer is stored every time, so a test's count does not depend on an earlier one.
        prefs.putInt("camera_timer", timer);
        MainActivity activity = StartAndCameraScreenTest.cameraScreen();
        // The app folder's path is fixed once per run, so earlier tests' photos are still there.
        for (File old : photos()) old.delete();
        return activity;
    }

    private File[] photos() {
        // Only .jpg names count; listFiles gives null when the folder is missing or unreadable,
        // taken as no photos.
        File[] files = new File(prefs.getString("selected_folder")).listFiles((dir, name) -> name.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    /** Capture hands the frame over on a background thread; waits (bounded) for a photo. */
    private File[] awaitPhotos() throws InterruptedException {
        // At most 300 rounds of a 10 ms sleep and Host.idle(10), leaving as soon as one photo
        // appears.
        for (int i = 0; i < 300 && photos().length == 0; i++) {
            Thread.sleep(10);
            Host.idle(10);
        }
        // A final second of idling before the listing is returned.
        Host.idle(1000);
        return photos();
    }

    @Test
    public void captureSavesOneStampedJpegInTheSelectedFolder() throws Exception {
        MainActivity activity = start(true, 0);
        // The joined stamp takes the map's height, so a map card shorter than the info panel cuts it.
        assertEquals(activity.findViewById(R.id.llInfoView).getHeight(), activity.findViewById(R.id.llMapView).getHeight());
        activity.findViewById(R.id.btnCapture).performClick();

        File[] saved = awaitPhotos();
        // Exactly one file: a single press saves one photo.
        assertEquals(1, saved.length);
        Bitmap photo = BitmapFactory.decodeFile(saved[0].getPath());
        // The camera's frame is plain grey; the stamp is what differs from it.
        int stampPixels = 0;
        // Every second column of every second row, a quarter of the pixels.
        for (int y = 0; y < photo.getHeight(); y += 2) {
            for (int x = 0; x < photo.getWidth(); x += 2) {
                // A sampled pixel counts as stamp when its red part is more than 40 away from
                // grey's.
                if (Math.abs(Color.red(photo.getPixel(x, y)) - Color.red(Color.GRAY)) > 40) stampPixels++;
            }
        }
        assertTrue(stampPixels > 100);
    }

    @Test
    public void turningTheDeviceTurnsTheShotSoAFrontPhotoStaysLandscape() throws Exception {
        MainActivity activity = start(true, 0);
        // Front lens first, then the display turned to 270.
        activity.findViewById(R.id.flipCameraLensFacing).performClick();
        Host.idle(100);
        // Turned after the camera is bound: the display listener hands the rotation on.
        shadowOf(activity.findViewById(R.id.viewFinder).getDisplay()).setRotation(Surface.ROTATION_270);
        Host.idle(100);
        activity.findViewById(R.id.btnCapture).performClick();
        Bitmap photo = BitmapFactory.decodeFile(awaitPhotos()[0].getPath());
        assertTrue(photo.getWidth() > photo.getHeight());
    }

    @Test
    public void timerCountsDownOnScreenBeforeTheShot() throws Exception {
        MainActivity activity = start(true, 3);
        TextView countdown = activity.findViewById(R.id.tvTimer);
        activity.findViewById(R.id.btnCapture).performClick();
        // Each second shows 3, 2, then 1 with no photo yet; 10 ms into the second plus 990 after
        // makes one second per step.
        for (String shown : new String[] {"3", "2", "1"}) {
            Host.idle(10);
            assertEquals(View.VISIBLE, countdown.getVisibility());
            assertEquals(shown, countdown.getText().toString());
            assertEquals(0, photos().length);
            Host.idle(990);
        }
        // After about three seconds, one photo, and the countdown hidden.
        assertEquals(1, awaitPhotos().length);
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void captureWithoutStoredLocationTakesNothing() throws Exception {
        MainActivity activity = start(false, 0);
        activity.findViewById(R.id.btnCapture).performClick();
        // Real time for any background save to land, then idling; still no file.
        Thread.sleep(300);
        Host.idle(1000);
        assertEquals(0, photos().length);
    }

    @Test
    public void flashAndTimerCycleStoreTheirModeAndIcon() throws Exception {
        MainActivity activity = start(true, 0);
        ImageView flash = activity.findViewById(R.id.flashToggle);
        // Each click moves to the next row: stored mode, then the icon's resource id; three clicks
        // come back to OFF.
        int[][] flashSteps = {
            {ImageCapture.FLASH_MODE_ON, R.drawable.ic_flash},
            {ImageCapture.FLASH_MODE_AUTO, R.drawable.ic_flash_auto},
            {ImageCapture.FLASH_MODE_OFF, R.drawable.ic_flash_off}};
        for (int[] step : flashSteps) {
            flash.performClick();
            // -1 is the default, so a missing store fails.
            assertEquals(step[0], prefs.getInt("sPrefFlashCamera", -1));
            assertEquals(step[1], shadowOf(flash.getDrawable()).getCreatedFromResId());
        }
        ImageView timer = activity.findViewById(R.id.timer_mode_btn);
        // Starting from 0, the timer cycles 5, 3, then 0 again.
        int[][] timerSteps = {{5, R.drawable.ic_timer_five}, {3, R.drawable.ic_timer_three}, {0, R.drawable.ic_timer}};
        for (int[] step : timerSteps) {
            timer.performClick();
            assertEquals(step[0], prefs.getInt("camera_timer", -1));
            assertEquals(step[1], shadowOf(timer.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void lensFlipRebindsTheCameraWithTheOtherLens() throws Exception {
        MainActivity activity = start(true, 0);
        // lensFacing is a private field of the bound camera, read by reflection.
        int back = (int) field(boundCamera(), "lensFacing");
        activity.findViewById(R.id.flipCameraLensFacing).performClick();
        Host.idle(100);
        int front = (int) field(boundCamera(), "lensFacing");
        activity.findViewById(R.id.flipCameraLensFacing).performClick();
        Host.idle(100);
        assertEquals(CameraSelector.LENS_FACING_BACK, back);
        assertEquals(CameraSelector.LENS_FACING_FRONT, front);
        // Two flips bring back the back lens.
        assertEquals(back, (int) field(boundCamera(), "lensFacing"));
    }

    @Test
    public void tapOnPreviewShowsFocusMarkAndFocusesThere() throws Exception {
        MainActivity activity = start(true, 0);
        View preview = activity.findViewById(R.id.viewFinder);
        View focus = activity.findViewById(R.id.focus_layout);
        // A quarter across and halfway down, so the metering point expected is (0.25, 0.5): the
        // tap over the preview's size.
        float x = preview.getWidth() / 4f;
        float y = preview.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        int[] drawn = drawnSpan(focus);
        // The mark's drawn columns must centre on the tap within 2 px.
        assertEquals(x, (drawn[0] + drawn[1]) / 2f, 2f);
        Object point = field(field(boundCamera().getCameraControl(), "focusMeteringAction"), "point");
        assertEquals(0.25f, (float) field(point, "x"), 0.001f);
        assertEquals(0.5f, (float) field(point, "y"), 0.001f);
        // The mark goes away a second later.
        Host.idle(1000);
        // -1 means the mark draws nothing any more.
        assertEquals(-1, drawnSpan(focus)[0]);
    }

    /** The leftmost and rightmost columns the view draws something in, -1 when none. */
    private static int[] drawnSpan(View view) {
        // An ARGB_8888 bitmap keeps alpha, so undrawn pixels stay at 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] span = {-1, -1};
        // Columns run left to right, so the first hit is the leftmost and the last one kept the
        // rightmost.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    if (span[0] < 0) span[0] = x;
                    span[1] = x;
                }
            }
        }
        return span;
    }

    @SuppressWarnings("unchecked")
    private static Camera boundCamera() throws Exception {
        // Reads the provider's private bound list; the first use case's camera is taken, so
        // something must be bound.
        List<UseCase> bound = (List<UseCase>) field(ProcessCameraProvider.getInstance(Host.app()).get(), "bound");
        return bound.get(0).camera;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException when absent.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
