/*
 * Registers and implements a component that tells, for a given string key, which of four constants
 * applies right now. b() declares that the component needs a Context and a set of e, and hands
 * construction to the b_2 factory, which calls fromContainer. fromContainer uses the Context
 * constructor, which wraps a.a(context) in a t provider and passes a ThreadPoolExecutor built with
 * the c_2 thread factory. a() reads the time once and asks the stored g two questions at that
 * instant.
 */
package com.google.firebase.k;

import android.content.Context;

import com.google.firebase.components.q;
import com.google.firebase.components.t;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f {
    private static final ThreadFactory b = c_2.a();
    private com.google.firebase.l.b_2<g> a_4;

    d_2(com.google.firebase.l.b_2<g> provider, Set<e> set, Executor executor) {
        this.a_4 = provider;
    }

    d_2(Context context, Set<e> set) {
        // With a core size of 0 and a maximum of 1, tasks run one at a time, and the only thread
        // ends after 30 idle seconds.
        this(new t(com.google.firebase.k.a.a(context)), set, new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), b));
    }

    public static com.google.firebase.components.d_2<f> b() {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(f.class);
        builder.b(q.i(Context.class));
        builder.b(q.j(e.class));
        builder.e(b_2.b());
        return builder.c();
    }

    // Bodies of the component factory, storage provider and thread factory lambdas.
    static f fromContainer(com.google.firebase.components.e container) {
        return new d_2(container.a(Context.class), container.b(e.class));
    }

    static g openStorage(Context context) {
        return g.a(context);
    }

    static Thread newHeartBeatThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }

    @Override
    public f.a a(String str) {
        // Both queries use this one timestamp, so the two answers describe the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        boolean sdkDue = a_4.get().d(str, currentTimeMillis);
        boolean globalDue = a_4.get().c(currentTimeMillis);
        // The combined case has to be tested first, because either single test would also match
        // it. Example: sdk true and global false gives SDK; both false gives NONE.
        if (sdkDue && globalDue) {
            return f.a.COMBINED;
        }
        if (globalDue) {
            return f.a.GLOBAL;
        }
        if (sdkDue) {
            return f.a.SDK;
        }
        return f.a.NONE;
    }
}
