package com.google.firebase.k;

/**
 * Tells which heart beats are due for an SDK: its own, the global one, both or none.
 */
public interface f {
    a a(String sdkName);

    enum a {
        NONE,
        SDK,
        GLOBAL,
        COMBINED
    }
}
