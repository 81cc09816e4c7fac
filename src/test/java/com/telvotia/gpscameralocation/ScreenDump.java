/*
 * Plays the phone for a real run of the app and reports the screen it ends on. Time advances in
 * 100 ms steps up to app.runMillis. In each step, the activity the app last started inside its own
 * package is built, and the one it replaces is paused and stopped. Intents meant for other
 * packages, or with no component, are printed and not followed. The activity current when the loop
 * ends is the one whose texts are printed and whose picture is saved.
 */
package com.telvotia.gpscameralocation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Not a unit test (surefire's default includes skip it): does the host's part as a phone would.
 * It grants the permissions the manifest asks for, starts the launcher activity, runs the main
 * looper and follows each activity the app starts, then prints the visible texts of the screen
 * and writes target/screen.png. Run by AppMain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenDump {

    @Test
    public void launch() throws Exception {
        Application app = Host.app();
        Host.grantAll();
        // Expects "lat,lon" or "lat lon": the split takes any run of spaces and commas, so "48.8,
        // 2.3" gives two parts. The fix is set before the launch, so the first screen already sees
        // it.
        String fix = System.getProperty("app.location");
        if (fix != null) {
            String[] latLon = fix.split("[ ,]+");
            Host.fix(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
        }

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = null;
        // The default is 5000 ms, which gives 51 steps, because 0 and 5000 are both included.
        long runMs = Long.getLong("app.runMillis", 5000L);
        for (long ms = 0; ms <= runMs; ms += 100) {
            if (next != null) {
                if (controller != null) {
                    controller.pause().stop();
                    // Only an activity that finished is destroyed, so one left on the back stack
                    // stays stopped.
                    if (controller.get().isFinishing()) controller.destroy();
                }
                System.out.println("starting " + next.getComponent().flattenToShortString());
                // setup takes the activity through create, start and resume. The activity gets the
                // intent, with its extras.
                controller = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
            // Lets delayed posts on the main looper run, such as timed moves to the next screen,
            // before looking for a newly started activity.
            Host.idle(100);
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && (next.getComponent() == null
                    || !app.getPackageName().equals(next.getComponent().getPackageName()))) {
                System.out.println("asked the system for " + next);
                next = null;
            }
        }

        View root = controller.get().getWindow().getDecorView();
        System.out.println("screen " + controller.get().getLocalClassName() + " " + root.getWidth() + "x" + root.getHeight() + ":");
        dumpTexts(root);
        // The bitmap matches the decor view's laid-out size.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screen.png");
        // Creates target/ if it is missing, so the stream can open.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void dumpTexts(View v) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) v).getText() + "\"  (" + v.getClass().getSimpleName() + ")");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dumpTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
