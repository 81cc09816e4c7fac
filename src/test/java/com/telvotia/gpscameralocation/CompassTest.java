/*
 * Sends fake accelerometer and magnetometer readings through Robolectric's shadow SensorManager,
 * then checks what the app makes of them: the heading text and arrow rotation on the camera and
 * template screens, and the azimuth stream from OrientationSensor. Both sensors are added to the
 * shadow manager before each test. Each step of face then sends one accelerometer reading followed
 * by one magnetometer reading. arrowAngle reads the arrow's final rotation back out of its
 * animation, so the check does not depend on the animation having played.
 */
package com.telvotia.gpscameralocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.telvotia.gpscameralocation.activities.TemplateActivity;
import com.telvotia.gpscameralocation.utils.sensor.OrientationSensor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The compass on the camera and template screens, and the azimuth OrientationSensor makes of readings. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    private final SensorManager sensors = Host.app().getSystemService(SensorManager.class);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    /**
     * Runs before each test body, so the sensors are already in the shadow manager when a screen
     * or OrientationSensor starts and looks them up.
     */
    @Before
    public void addSensors() {
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
    }

    /** Lying flat, readings facing east (east 1), west (east -1) or north (east 0), times each. */
    private void face(int east, int times) {
        for (int i = 0; i < times; i++) {
            // Gravity wholly along +z means the phone lies flat, screen up.
            read(accelerometer, 0f, 0f, 9.81f);
            // With east 1 the field is (-40, 0, -40), so its level part points along -x and the
            // phone's top faces 90° from north. East -1 flips that to 270°, and east 0 gives (0,
            // 40, -40), top facing north.
            read(magnetometer, -40f * east, east == 0 ? 40f : 0f, -40f);
        }
    }

    private void read(Sensor sensor, float... values) {
        // Every event carries the same timestamp of 1.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1L).build());
    }

    /** The angle the arrow's animation leaves it at. */
    private static float arrowAngle(View arrow) {
        Animation turn = arrow.getAnimation();
        // Gives the animation its sizes so it can build a matrix, here 10x10 for both the view and
        // its parent.
        turn.initialize(10, 10, 10, 10);
        turn.setStartTime(0);
        Transformation end = new Transformation();
        // Asking at the full duration from start time 0 yields the end state.
        turn.getTransformation(turn.getDuration(), end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // A pure rotation by θ has sin θ at MSKEW_Y and cos θ at MSCALE_X, so atan2 recovers θ,
        // folded into (-180, 180]. For -270° that is sin 1, cos 0, read as 90°.
        return (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    @Test
    public void cameraScreenTurnsBothArrowsAndShowsTheHeading() throws Exception {
        Activity camera = StartAndCameraScreenTest.cameraScreen();
        // Ten readings facing east.
        face(1, 10);
        assertEquals("90° E", StartAndCameraScreenTest.textOf(camera, R.id.tvCompass));
        assertEquals("90° E", StartAndCameraScreenTest.textOf(camera, R.id.tvCompassRight));
        // The arrow turns opposite to the heading: 90° east becomes -90°.
        assertEquals(-90f, arrowAngle(camera.findViewById(R.id.arrowView)), 0.01f);
        assertEquals(-90f, arrowAngle(camera.findViewById(R.id.arrowViewRight)), 0.01f);
    }

    @Test
    public void templateScreenTurnsTheArrowAndShowsTheHeading() {
        Activity template = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        face(-1, 10);
        assertEquals("270° W", StartAndCameraScreenTest.textOf(template, R.id.tvCompass));
        // Turned to -270°, which leaves it where +90° does.
        assertEquals(90f, arrowAngle(template.findViewById(R.id.arrowView)), 0.01f);
    }

    @Test
    public void azimuthIsFilteredFromReadingsAndKeptIn0To360() {
        OrientationSensor sensor = new OrientationSensor(Host.app());
        List<Float> azimuths = new ArrayList<>();
        // Each azimuth the sensor reports is recorded in order.
        sensor.setOrientationListener(azimuths::add);
        sensor.start();
        // A first reading adds only 3% of gravity, too little to tell which way is down.
        face(-1, 1);
        assertTrue(azimuths.isEmpty());
        face(-1, 200);
        // After 200 more readings facing west, the latest azimuth has settled at 270.
        assertEquals(270f, azimuths.get(azimuths.size() - 1), 0.01f);
        // One reading facing north moves the settled heading only a little, on through 360.
        face(0, 1);
        float turned = azimuths.get(azimuths.size() - 1);
        // A move past 270 shows the heading heads toward 360 rather than back down toward 0.
        assertTrue(turned > 270f && turned < 275f);
    }
}
