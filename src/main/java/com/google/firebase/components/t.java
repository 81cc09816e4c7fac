package com.google.firebase.components;

import com.google.firebase.l.b_2;

/**
 * Asks the wrapped provider on the first get() only and keeps what it gave for every later call.
 */
public class t<T> implements b_2<T> {
    private volatile b_2<T> a;
    private volatile T b;

    public t(b_2<T> provider) {
        this.a = provider;
    }

    @Override
    public T get() {
        if (this.a != null) {
            synchronized (this) {
                if (this.a != null) {
                    this.b = this.a.get();
                    this.a = null;
                }
            }
        }
        return this.b;
    }
}
