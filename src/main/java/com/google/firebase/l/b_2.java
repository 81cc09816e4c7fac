package com.google.firebase.l;

/**
 * Hands out a value each time get() is called.
 */
public interface b_2<T> {
    T get();
}
