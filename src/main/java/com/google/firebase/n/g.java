/*
 * Factory that keeps a name and an extractor. When the container builds the component, it calls
 * h.fromContainer, so the extractor runs against that container's Context.
 */
package com.google.firebase.n;

import android.content.Context;

final class g implements com.google.firebase.components.h {
    private final String a;
    private final h.a b;

    private g(String name, h.a extractor) {
        this.a = name;
        this.b = extractor;
    }

    public static com.google.firebase.components.h b(String name, h.a extractor) {
        return new g(name, extractor);
    }

    @Override
    public Object a(com.google.firebase.components.e container) {
        return h.fromContainer(this.a, this.b, container);
    }
}
