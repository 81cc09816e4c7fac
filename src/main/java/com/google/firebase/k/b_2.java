package com.google.firebase.k;

import com.google.firebase.components.h;

/**
 * A stateless singleton factory. Building the component is left to d_2.fromContainer.
 */
final class b_2 implements h {
    private static final b_2 a = new b_2();

    private b_2() {
    }

    public static h b() {
        return a;
    }

    @Override
    public Object a(com.google.firebase.components.e container) {
        return d_2.fromContainer(container);
    }
}
