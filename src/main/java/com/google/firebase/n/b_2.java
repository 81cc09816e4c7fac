package com.google.firebase.n;

/**
 * A stateless singleton factory. Building the component is left to c_2.fromContainer.
 */
final class b_2 implements com.google.firebase.components.h {
    private static final b_2 a = new b_2();

    private b_2() {
    }

    public static com.google.firebase.components.h b() {
        return a;
    }

    @Override
    public Object a(com.google.firebase.components.e container) {
        return c_2.fromContainer(container);
    }
}
