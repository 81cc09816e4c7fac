package com.google.firebase.n;

/**
 * Returns null when the class is not on the runtime classpath, instead of throwing.
 */
public final class e {
    public static String a() {
        try {
            return kotlin.d_2.i_3.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
