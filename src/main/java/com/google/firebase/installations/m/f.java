/*
 * Abstract value type holding a status from the three-value enum b_2, a long and a String, with an
 * abstract builder; a() returns a builder whose long is already set to 0.
 */
package com.google.firebase.installations.m;

public abstract class f {
    public abstract b_2 b();

    public abstract long d();

    public abstract String c();

    public static a a() {
        com.google.firebase.installations.m.b_2.b_3 builder = new com.google.firebase.installations.m.b_2.b_3();
        builder.d(0L);
        return builder;
    }

    public enum b_2 {
        OK,
        BAD_CONFIG,
        AUTH_ERROR
    }

    public static abstract class a {
        public abstract f a();

        public abstract a b(b_2 code);

        public abstract a d(long millis);

        public abstract a c(String value);
    }
}
