package com.google.firebase.k;

import android.content.Context;

/**
 * Captures the Context. The storage is looked up through d_2.openStorage only when get() is called.
 */
final class a implements com.google.firebase.l.b_2<g> {
    private final Context a;

    private a(Context context) {
        this.a = context;
    }

    public static com.google.firebase.l.b_2<g> a(Context context) {
        return new a(context);
    }

    @Override
    public g get() {
        return d_2.openStorage(this.a);
    }
}
