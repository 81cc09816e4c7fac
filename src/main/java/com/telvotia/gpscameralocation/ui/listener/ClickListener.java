/*
 * Click counterpart of CheckedChangeListener: binds a fixed position to a ClickCallback so one
 * callback can handle clicks from many item views.
 */
package com.telvotia.gpscameralocation.ui.listener;

import android.view.View;

/**
 * Click listener that passes its item position on to a callback
 */
public final class ClickListener implements View.OnClickListener {
    final ClickCallback callback;
    /**
     * Reported as given at construction, even if the item's position later changes.
     */
    final int position;

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }

    public void onClick(View view) {
        this.callback.onItemClick(this.position, view);
    }
}
