package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Declares a component: the type it provides, the dependencies a container hands its factory and
 * the factory itself. A set member is one of the set of all instances of its type.
 */
public final class d_2<T> {
    private final Class<T> a;
    private final List<q> b;
    private final h c;
    private final boolean d;

    private d_2(Class<T> type, List<q> dependencies, h factory, boolean setMember) {
        this.a = type;
        this.b = Collections.unmodifiableList(dependencies);
        this.c = factory;
        this.d = setMember;
    }

    public static <T> b_2<T> a(Class<T> type) {
        return new b_2<>(type, false);
    }

    public static <T> b_2<T> h(Class<T> type) {
        return new b_2<>(type, true);
    }

    /**
     * A set member whose instance is the given value; it has no dependencies.
     */
    public static <T> d_2<T> g(T value, Class<T> type) {
        return h(type).e(container -> value).c();
    }

    public Class<T> getType() {
        return this.a;
    }

    public List<q> getDependencies() {
        return this.b;
    }

    public h getFactory() {
        return this.c;
    }

    public boolean isSetMember() {
        return this.d;
    }

    public static class b_2<T> {
        private final Class<T> a;
        private final List<q> b = new ArrayList<>();
        private final boolean c;
        private h d;

        private b_2(Class<T> type, boolean setMember) {
            this.a = type;
            this.c = setMember;
        }

        public b_2<T> b(q dependency) {
            this.b.add(dependency);
            return this;
        }

        public b_2<T> e(h factory) {
            this.d = factory;
            return this;
        }

        public d_2<T> c() {
            return new d_2<>(this.a, new ArrayList<>(this.b), this.d, this.c);
        }
    }
}
