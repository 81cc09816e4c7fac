/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees, from 0 up to
 * but not including 360, and pushes each new value to an optional listener. Callers construct it,
 * set the listener, call start to register both sensors at game rate, and call stop to unregister.
 * Each event smooths the vector for its own sensor with a low-pass filter. It then recomputes the
 * rotation matrix from both smoothed vectors, so a heading is produced only once both vectors are
 * usable.
 */
package com.telvotia.gpscameralocation.utils.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener {

    /**
     * Accelerometer sensor.
     */
    private Sensor accelerometer;

    /**
     * Magnetic field sensor.
     */
    private Sensor magnetometer;

    /**
     * Current compass azimuth.
     */
    private float azimuth;


    /**
     * Low-pass filter factor.
     */
    private static final float FILTER_FACTOR = 0.97f;

    /**
     * Gravity components of the acceleration.
     */
    private float[] gravity = new float[3];

    /**
     * Geomagnetic field components.
     */
    private float[] geomagnetic = new float[3];

    /**
     * Rotation matrix.
     */
    private float[] rotationMatrix = new float[9];

    /**
     * Inclination matrix.
     */
    private float[] inclinationMatrix = new float[9];

    /**
     * Magnetic Declination in degrees.
     */
    private float declination;

    /**
     * SensorManager.
     */
    private SensorManager sensorManager;


    /**
     * The orientation listener.
     */
    private OrientationListener orientationListener;

    /**
     * Orientation listener interface.
     */
    public interface OrientationListener {

        /*
         * Callback function to receive orientation/rotation data updates.
         *
         * @param azimuth the azimuth.
         */
        void onOrientationChanged(float azimuth);
    }
    /**
     * Constructs a new orientation sensor.
     *
     * @param context the context.
     */
    public OrientationSensor(Context context) {

        // Acquire a reference to the system Sensor Manager.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // Acquire a reference to the accelerometer sensor and magnetometer sensor.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // getDefaultSensor returns null on devices without that sensor; that vector then stays
        // zero, getRotationMatrix keeps returning false, and the listener is never called.
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void setOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public void start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Guards the filter vectors, matrices and azimuth so that one event at a time updates
        // them.
        synchronized (this) {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                // Exponential smoothing: each reading moves the value only 3% toward the sample.
                // Starting from zero, a steady 9.81 reading reaches about 4.9 after roughly 23
                // events, so early headings lag.
                gravity[0] = FILTER_FACTOR * gravity[0] + (1 - FILTER_FACTOR) * event.values[0];
                gravity[1] = FILTER_FACTOR * gravity[1] + (1 - FILTER_FACTOR) * event.values[1];
                gravity[2] = FILTER_FACTOR * gravity[2] + (1 - FILTER_FACTOR) * event.values[2];
            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

                geomagnetic[0] = FILTER_FACTOR * geomagnetic[0] + (1 - FILTER_FACTOR) * event.values[0];
                geomagnetic[1] = FILTER_FACTOR * geomagnetic[1] + (1 - FILTER_FACTOR) * event.values[1];
                geomagnetic[2] = FILTER_FACTOR * geomagnetic[2] + (1 - FILTER_FACTOR) * event.values[2];
            }

            // Returns false while either vector is too small, such as before both sensors have
            // reported; then no heading is sent.
            if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix,
                                                gravity, geomagnetic)) {

                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);

                azimuth = (float) Math.toDegrees(orientation[0]); // orientation
                // orientation[0] is in radians from -π to π, so degrees run from -180 to 180;
                // adding 360 before % 360 keeps the result non-negative. Example: -90 gives 270,
                // and 90 gives 450 % 360 = 90.
                azimuth = (azimuth + declination + 360) % 360;

                // Read once into a local so the null check and the call use the same reference,
                // even if the unsynchronized setOrientationListener runs meanwhile.
                OrientationListener listener = orientationListener;
                if (listener != null) {
                    listener.onOrientationChanged(azimuth);
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored; headings are reported whatever the calibration state.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Does nothing.
    }
}
