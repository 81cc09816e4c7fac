/*
 * Thin wrapper over the private SharedPreferences file "sPrefs": getters fall back to a default
 * when a key is missing, and setters write one key per edit. Companion.getInstance builds a new
 * wrapper on every call, but all wrappers open the same file. The platform hands back one shared
 * SharedPreferences object per file name, so a value written through one wrapper is seen by the
 * others.
 */
package com.telvotia.gpscameralocation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Manager used to manage preferences
 */
public final class PrefsManager {
    public static final Companion Companion = new Companion(null);
    private final SharedPreferences prefs;


    public final boolean containsKey(String keyName) {
        Intrinsics.checkNotNullParameter(keyName, "keyName");
        return this.prefs.contains(keyName);
    }

    /**
     * A missing key reads as false, just like a stored false; use containsKey to tell them apart.
     */
    public final boolean getBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.prefs.getBoolean(key, false);
    }

    /**
     * Throws ClassCastException if the key holds a value that is not an int.
     */
    public final int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.prefs.getInt(key, defaultValue);
    }


    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.prefs.getString(key, "");
    }

    public final void putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // apply updates memory at once and writes to disk in the background, so a read right after
        // returns the new value even before the file is saved.
        this.prefs.edit().putBoolean(key, value).apply();
    }

    public final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.prefs.edit().putInt(key, value).apply();
    }

    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString(key, value).apply();
    }

    private PrefsManager(Context context) {
        // Every instance opens the same private "sPrefs" file.
        this.prefs = context.getSharedPreferences("sPrefs", Context.MODE_PRIVATE);
    }

    public PrefsManager(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    public static final class Companion {

        private Companion() {
        }


        /**
         * Returns a fresh wrapper each time rather than a cached one.
         */
        public final synchronized PrefsManager getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new PrefsManager(context, null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
