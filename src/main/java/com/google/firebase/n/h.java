/*
 * Registers f entries as components. a() wraps a fixed name/version pair. b() delays the value
 * until creation: g then calls fromContainer, which applies the extractor to the Context that b()
 * declares as a required dependency.
 */
package com.google.firebase.n;

import android.content.Context;

import com.google.firebase.components.q;

public class h {

    public interface a<T> {
        String a(T value);
    }

    public static com.google.firebase.components.d_2<?> a(String name, String version) {
        return com.google.firebase.components.d_2.g(f.a(name, version), f.class);
    }

    public static com.google.firebase.components.d_2<?> b(String name, a<Context> extractor) {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.h(f.class);
        builder.b(q.i(Context.class));
        builder.e(g.b(name, extractor));
        return builder.c();
    }

    static f fromContainer(String name, a extractor, com.google.firebase.components.e container) {
        return f.a(name, extractor.a((Context) container.a(Context.class)));
    }
}
