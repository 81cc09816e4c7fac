/*
 * Stamp position tab: a SingleChoiceFragment offering Top or Bottom without images, saved under
 * stamp_position, and passing the choice to setStampPosition.
 */
package com.telvotia.gpscameralocation.fragments;

import com.telvotia.gpscameralocation.callback.SettingsCallback;

/**
 * "Stamp position" tab: Top or Bottom.
 */
public final class StampPositionFragment extends SingleChoiceFragment {
    public StampPositionFragment(SettingsCallback callback) {
        super(callback, "stamp_position", new String[]{"Top", "Bottom"}, null);
    }

    @Override
    void report(String option) {
        callback.setStampPosition(option);
    }
}
