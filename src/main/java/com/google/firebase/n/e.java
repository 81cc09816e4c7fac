/*
 * Returns the Kotlin runtime version text, or null when Kotlin isn't on the classpath.
 */
package com.google.firebase.n;

public final class e {
    public static String a() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
