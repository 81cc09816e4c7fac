package com.telvotia.gpscameralocation.utils.sensor;

import android.content.Context;

import com.telvotia.gpscameralocation.R;

public class CompassDirections {

    private static String[] DIRECTION_NAMES = null;

    /**
     * Ascending, and matched by index to DIRECTION_NAMES; 360 repeats north so values near the top
     * wrap to it.
     */
    private static final int[] DEGREES = { 0, 45, 90, 135, 180, 225, 270, 315, 360 };

    /**
     * Constructor.
     *
     * @param context the context.
     */
    public CompassDirections(Context context) {

        loadNames(context);
    }

    /**
     * Returns the compass direction for the degree.
     *
     * @param degree the compass degree.
     * @return the sensor direction.
     */
    public String getDirection(float degree) {

        // Truncates, so 22.9 becomes 22, which is nearer 0 than 45 and reads north.
        int integerDegree = (int) degree;

        int index = findNearestIndex(integerDegree);

        return integerDegree + "° " + DIRECTION_NAMES[index];
    }

    /**
     * Find the nearest index in the degrees.
     *
     * @param degree the compass degree.
     * @return the degrees index.
     */
    private static int findNearestIndex(int degree) {

        // Binary search for the two entries around degree. Out-of-range input clamps: negatives
        // give index 0 and values above 360 give 8, both north.
        int begin = 0;
        int end = DEGREES.length;
        int middle = 0;

        while (begin < end) {

            middle = (begin + end) / 2;

            if (degree < DEGREES[middle]) {

                if (middle > 0 && degree > DEGREES[middle - 1]) {

                    return closerOf(middle - 1, middle, degree);
                }

                end = middle;

            } else {

                if (middle < DEGREES.length - 1
                    && degree < DEGREES[middle + 1]) {

                    return closerOf(middle, middle + 1, degree);
                }

                begin = middle + 1;
            }
        }

        return middle;
    }

    /**
     * Find closer degree in the predefined degrees.
     *
     * @param begin  the beginning degree.
     * @param end    the ending degree.
     * @param degree the compass degree.
     * @return the closer degree in the predefined degrees.
     */
    private static int closerOf(int begin, int end, int degree) {

        // Ties would go to end, but entries are 45 apart, so an integer degree is never exactly
        // halfway.
        if ((degree - DEGREES[begin]) >= (DEGREES[end] - degree)) {

            return end;
        }

        return begin;
    }

    /**
     * Load this resources.
     *
     * @param context the context.
     */
    private void loadNames(Context context) {

        // Names load once per process from the first context, so they stay in the language active
        // at that time.
        if (DIRECTION_NAMES == null) {

            DIRECTION_NAMES = new String[] { context.getString(R.string.sotw_north),
                    context.getString(R.string.sotw_northeast),
                    context.getString(R.string.sotw_east),
                    context.getString(R.string.sotw_southeast),
                    context.getString(R.string.sotw_south),
                    context.getString(R.string.sotw_southwest),
                    context.getString(R.string.sotw_west),
                    context.getString(R.string.sotw_northwest),
                    context.getString(R.string.sotw_north) };
        }
    }
}
