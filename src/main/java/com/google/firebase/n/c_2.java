/*
 * Builds a space-separated list of name/value pairs, each written as "name/value", from the
 * injected set of f and from the d_2 registrar. The set part is computed once in the constructor,
 * while a() adds the registrar's current pairs on each call.
 */
package com.google.firebase.n;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements i {
    private final d_2 b;
    private final String a;

    c_2(Set<f> set, d_2 registrar) {
        this.a = d(set);
        this.b = registrar;
    }

    public static com.google.firebase.components.d_2<i> b() {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(i.class);
        builder.b(q.j(f.class));
        builder.e(b_2.b());
        return builder.c();
    }

    static i fromContainer(com.google.firebase.components.e container) {
        return new c_2(container.b(f.class), d_2.a());
    }

    /**
     * Example: entries (x,1) and (y,2) give "x/1 y/2", in the set's iteration order. The space
     * goes in only when another element follows, so an empty set gives an empty string.
     */
    private static String d(Set<f> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<f> it = set.iterator();
        while (it.hasNext()) {
            f next = it.next();
            sb.append(next.b());
            sb.append('/');
            sb.append(next.c());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String a() {
        // If the registrar has no entries, the cached string is returned unchanged.
        if (this.b.b().isEmpty()) {
            return this.a;
        }
        return this.a + " " + d(this.b.b());
    }
}
