/*
 * Holds process-wide static state: a save-folder path under the public DCIM directory, computed
 * once when the class loads, and four boolean flags with plain static getters and setters. The
 * nested Flags object exposes the same members by delegating to those statics, so code using
 * AppFolders.Companion and code using the static methods read and write the same values. The flags
 * start false in every process, are never persisted, and no access to them is synchronized.
 */
package com.telvotia.gpscameralocation.utils;

import android.os.Environment;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppFolders {
      public static final Flags Companion = new Flags(null);
    private static final String folderPath;
    private static boolean gridChanged;
    private static boolean locationSaved;
    private static boolean shareOpened;
    private static boolean templateSaved;

    /**
     * Delegates to the Flags instance, which throws if the view is null before setting the
     * drawable resource id.
     */
    public static final void setPreviewImage(AppCompatImageView appCompatImageView, int image) {
        Companion.setPreviewImage(appCompatImageView, image);
    }

    static {
        // Runs once at class load; only the path string is built here, and nothing on disk is
        // created or checked.
        String file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        folderPath = file + File.separator + "Gps Map Camera App";
    }

    public static final boolean getLocationSaved() {
        return locationSaved;
    }

    public static final boolean getGridChanged() {
        return gridChanged;
    }

    public static final String getFolderPath() {
        return folderPath;
    }

    public static final boolean getShareOpened() {
        return shareOpened;
    }

    public static final boolean getTemplateSaved() {
        return templateSaved;
    }

    public static final void setLocationSaved(boolean z) {
        locationSaved = z;
    }

    public static final void setGridChanged(boolean z) {
        gridChanged = z;
    }

    public static final void setShareOpened(boolean z) {
        shareOpened = z;
    }

    public static final void setTemplateSaved(boolean z) {
        templateSaved = z;
    }

    public static final class Flags {
        private Flags() {
        }

        public final String getFolderPath() {
            return AppFolders.getFolderPath();
        }

        public final boolean getGridChanged() {
            return AppFolders.getGridChanged();
        }

        public final boolean getLocationSaved() {
            return AppFolders.getLocationSaved();
        }

        public final boolean getShareOpened() {
            return AppFolders.getShareOpened();
        }

        public final boolean getTemplateSaved() {
            return AppFolders.getTemplateSaved();
        }

        public final void setLocationSaved(boolean flag) {
            AppFolders.setLocationSaved(flag);
        }

        public final void setGridChanged(boolean flag) {
            AppFolders.setGridChanged(flag);
        }

        public final void setShareOpened(boolean flag) {
            AppFolders.setShareOpened(flag);
        }

        public final void setTemplateSaved(boolean flag) {
            AppFolders.setTemplateSaved(flag);
        }

        public final void setPreviewImage(AppCompatImageView imageView, int image) {
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            imageView.setImageResource(image);
        }

        /**
         * Public constructor taking an ignored marker, so the outer class can create the instance
         * despite the private no-argument constructor.
         */
        public Flags(DefaultConstructorMarker marker) {
            this();
        }
    }
}
