package com.telvotia.gpscameralocation.utils;

import android.os.Environment;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide state in static fields; the flags start false in every new process and are never
 * written to storage.
 */
public final class AppFolders {
      /**
       * Flags only forwards to the static members, so both paths read and write the same values.
       */
      public static final Flags Companion = new Flags(null);
    private static final String folderPath;
    private static boolean folderCreated;
    private static boolean fileSaved;
    private static boolean permissionGranted;
    private static boolean watermarkEnabled;

    public static final void setPreviewImage(AppCompatImageView appCompatImageView, int image) {
        Companion.setPreviewImage(appCompatImageView, image);
    }

    static {
        // Computed once when the class loads, as the public DCIM directory plus "Gps Map Camera
        // App"; the folder itself is not created here.
        String file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        folderPath = file + File.separator + "Gps Map Camera App";
    }

    public static final boolean getFileSaved() {
        return fileSaved;
    }

    public static final boolean getFolderCreated() {
        return folderCreated;
    }

    public static final String getFolderPath() {
        return folderPath;
    }

    public static final boolean getPermissionGranted() {
        return permissionGranted;
    }

    public static final boolean getWatermarkEnabled() {
        return watermarkEnabled;
    }

    public static final void setFileSaved(boolean z) {
        fileSaved = z;
    }

    public static final void setFolderCreated(boolean z) {
        folderCreated = z;
    }

    public static final void setPermissionGranted(boolean z) {
        permissionGranted = z;
    }

    public static final void setWatermarkEnabled(boolean z) {
        watermarkEnabled = z;
    }

    public static final class Flags {
        private Flags() {
        }

        public final String getFolderPath() {
            return AppFolders.getFolderPath();
        }

        public final boolean getFolderCreated() {
            return AppFolders.getFolderCreated();
        }

        public final boolean getFileSaved() {
            return AppFolders.getFileSaved();
        }

        public final boolean getPermissionGranted() {
            return AppFolders.getPermissionGranted();
        }

        public final boolean getWatermarkEnabled() {
            return AppFolders.getWatermarkEnabled();
        }

        public final void setFileSaved(boolean flag) {
            AppFolders.setFileSaved(flag);
        }

        public final void setFolderCreated(boolean flag) {
            AppFolders.setFolderCreated(flag);
        }

        public final void setPermissionGranted(boolean flag) {
            AppFolders.setPermissionGranted(flag);
        }

        public final void setWatermarkEnabled(boolean flag) {
            AppFolders.setWatermarkEnabled(flag);
        }

        /**
         * image is a resource id; it replaces whatever the view showed before.
         */
        public final void setPreviewImage(AppCompatImageView imageView, int image) {
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            imageView.setImageResource(image);
        }

        public Flags(DefaultConstructorMarker marker) {
            this();
        }
    }
}
