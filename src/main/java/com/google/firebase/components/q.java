package com.google.firebase.components;

/**
 * A dependency of a component: one instance of the type (i) or the set of all of them (j).
 */
public final class q {
    private final Class<?> a;
    private final boolean b;

    private q(Class<?> type, boolean set) {
        this.a = type;
        this.b = set;
    }

    public static q i(Class<?> type) {
        return new q(type, false);
    }

    public static q j(Class<?> type) {
        return new q(type, true);
    }

    public Class<?> getType() {
        return this.a;
    }

    public boolean isSet() {
        return this.b;
    }
}
