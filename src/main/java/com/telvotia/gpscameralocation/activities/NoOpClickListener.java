package com.telvotia.gpscameralocation.activities;

import android.content.DialogInterface;
import android.view.View;

/**
 * A shared click listener that does nothing, used for the Cancel button and the options button.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }

    /**
     * Every click is ignored, including one that arrives with a null view.
     */
    @Override
    public final void onClick(View view) {
    }
}
