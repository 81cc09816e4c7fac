package com.telvotia.gpscameralocation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvotia.gpscameralocation.R;
import com.telvotia.gpscameralocation.databinding.AbstractSplashBinding;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the splash layout for 3 s while resumed, then opens MainActivity and closes itself.
 */
public final class SplashActivity extends BasePermissionActivity {
    private Handler handler;
    private Runnable navigationTask;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.setConte\u2026R.layout.activity_splash)");
        AbstractSplashBinding abstractSplashBinding = (AbstractSplashBinding) binding;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Handler handler2 = this.handler;
        Intrinsics.checkNotNull(handler2);
        Runnable runnable = this.navigationTask;
        Intrinsics.checkNotNull(runnable);
        // Clears a still-pending navigation so it can't start MainActivity after this screen is
        // destroyed.
        handler2.removeCallbacks(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Handler handler2 = this.handler;
        Intrinsics.checkNotNull(handler2);
        Runnable runnable = this.navigationTask;
        Intrinsics.checkNotNull(runnable);
        // Leaving before the delay cancels navigation. On return, onResume starts a full new 3 s
        // wait.
        handler2.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        // The main looper runs the task on the UI thread, where starting an activity is allowed.
        Handler handler2 = new Handler(Looper.getMainLooper());
        this.handler = handler2;
        this.navigationTask = new Runnable() {
            @Override
            public final void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // finish() takes the splash off the back stack, so Back from MainActivity doesn't
                // return to it.
                SplashActivity.this.finish();
            }
        };
        Intrinsics.checkNotNull(handler2);
        Runnable runnable = this.navigationTask;
        Intrinsics.checkNotNull(runnable);
        // 3 seconds, which is 3000 ms.
        handler2.postDelayed(runnable, TimeUnit.SECONDS.toMillis(3));
        super.onResume();
    }
}
