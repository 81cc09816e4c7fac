/*
 * Lets one CheckedCallback serve many list items: each listener instance is fixed to one position
 * at construction and forwards every check change together with that position.
 */
package com.telvotia.gpscameralocation.ui.listener;

import android.widget.CompoundButton;

/**
 * Check status listener that passes its item position on to a callback
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckedCallback callback;
    /**
     * This listener reports the position it was built with, not the item's current one.
     */
    final int position;

    public CheckedChangeListener(CheckedCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public interface CheckedCallback {
        void onItemChecked(int position, CompoundButton view, boolean isChecked);
    }

    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        callback.onItemChecked(this.position, view, isChecked);
    }
}
