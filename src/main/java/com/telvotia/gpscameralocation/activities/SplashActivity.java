/*
 * Shows the splash layout and, while the screen is in the foreground, schedules a move to
 * MainActivity three seconds later. onResume creates a new main-thread Handler and Runnable each
 * time and posts it. onPause and onDestroy remove that callback, so leaving before the delay
 * cancels the move, and coming back starts the full wait again.
 */
package com.telvotia.gpscameralocation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import com.telvotia.gpscameralocation.R;
import com.telvotia.gpscameralocation.databinding.AbstractSplashBinding;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends BasePermissionActivity {
    private Handler handler;
    private Runnable navigationTask;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AbstractSplashBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.setConte\u2026R.layout.activity_splash)");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intrinsics.checkNotNull(handler);
        Intrinsics.checkNotNull(navigationTask);
        handler.removeCallbacks(navigationTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Intrinsics.checkNotNull(handler);
        Intrinsics.checkNotNull(navigationTask);
        handler.removeCallbacks(navigationTask);
    }

    @Override
    protected void onResume() {
        this.handler = new Handler(Looper.getMainLooper());
        this.navigationTask = new Runnable() {
            @Override
            public final void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // finish takes the splash off the back stack, so Back from MainActivity doesn't
                // return to it.
                SplashActivity.this.finish();
            }
        };
        // Example: TimeUnit turns 3 seconds into 3000 ms, and a resume after two seconds away
        // starts a fresh 3000 ms delay.
        handler.postDelayed(navigationTask, TimeUnit.SECONDS.toMillis(3));
        super.onResume();
    }
}
