/*
 * Application subclass whose onCreate passes itself through Companion.initialize, setupApp and
 * setApplication to resetInstance. setApplication only null-checks its argument, and resetInstance
 * has an empty body, so no application reference is stored.
 */
package com.telvotia.gpscameralocation.utils;

import android.app.Application;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraApplication extends Application {
      public static final Companion Companion = new Companion(null);

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        Companion.initialize(Companion, this);
    }

    public static final void resetInstance(CameraApplication application) {
    }

    public static final class Companion {
        private Companion() {
        }

        public static final void initialize(Companion companion, CameraApplication application) {
            companion.setupApp(application);
        }

        private final void setupApp(CameraApplication application) {
            setApplication(application);
        }

        public final void setApplication(CameraApplication cameraApplication) {
            // Throws if given null; the "<set-?>" label only appears in that exception's message.
            Intrinsics.checkNotNullParameter(cameraApplication, "<set-?>");
            resetInstance(cameraApplication);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
