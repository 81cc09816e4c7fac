/*
 * Immutable value with a builder: b_3's setters each store one part and return the builder for
 * chaining, and a() copies the parts into a new b_2, whose getters read them back. A part never
 * set is null, or 0 for the long.
 */
package com.google.firebase.installations.m;

/**
 * The value f.a() builds: the code, the long and the String, fixed when b_3.a() makes it.
 */
final class b_2 extends f {
    private final f.b_2 a;
    private final long b;
    private final String c;

    private b_2(f.b_2 code, long millis, String value) {
        this.a = code;
        this.b = millis;
        this.c = value;
    }

    @Override
    public f.b_2 b() {
        return this.a;
    }

    @Override
    public long d() {
        return this.b;
    }

    @Override
    public String c() {
        return this.c;
    }

    static final class b_3 extends f.a {
        private f.b_2 a;
        private long b;
        private String c;

        /**
         * Each call builds a new value, so later setters leave values built earlier unchanged.
         */
        @Override
        public f a() {
            return new com.google.firebase.installations.m.b_2(this.a, this.b, this.c);
        }

        @Override
        public f.a b(f.b_2 code) {
            this.a = code;
            return this;
        }

        @Override
        public f.a d(long millis) {
            this.b = millis;
            return this;
        }

        @Override
        public f.a c(String value) {
            this.c = value;
            return this;
        }
    }
}
