package com.telvotia.gpscameralocation.activities;

import android.content.DialogInterface;

/**
 * A shared click listener that does nothing, used for the Cancel button.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
