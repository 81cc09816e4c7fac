package com.google.firebase.n;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The one registrar of the process. b() is the live set: a version is registered by adding it, and
 * every user agent made afterwards lists it. The set may be read while others register.
 */
public class d_2 {
    private static final d_2 a = new d_2();
    private final Set<f> b = new CopyOnWriteArraySet<>();

    private d_2() {
    }

    public static d_2 a() {
        return a;
    }

    public Set<f> b() {
        return this.b;
    }
}
