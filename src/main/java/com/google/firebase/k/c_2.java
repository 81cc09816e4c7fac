package com.google.firebase.k;

import java.util.concurrent.ThreadFactory;

/**
 * A stateless singleton thread factory. Making the thread is left to d_2.newHeartBeatThread.
 */
final class c_2 implements ThreadFactory {
    private static final c_2 a = new c_2();

    private c_2() {
    }

    public static ThreadFactory a() {
        return a;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return d_2.newHeartBeatThread(runnable);
    }
}
