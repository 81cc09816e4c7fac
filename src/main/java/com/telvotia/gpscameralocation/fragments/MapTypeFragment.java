/*
 * Map type tab: a SingleChoiceFragment with four labels and no images, saved under
 * map_display_type, that hands the chosen label to setMapType.
 */
package com.telvotia.gpscameralocation.fragments;

import com.telvotia.gpscameralocation.callback.SettingsCallback;

/**
 * "Map type" tab: Normal, Satellite, Terrain or Hybrid.
 */
public final class MapTypeFragment extends SingleChoiceFragment {
    public MapTypeFragment(SettingsCallback callback) {
        super(callback, "map_display_type", new String[]{"Normal", "Satellite", "Terrain", "Hybrid"}, null);
    }

    @Override
    void report(String option) {
        callback.setMapType(option);
    }
}
