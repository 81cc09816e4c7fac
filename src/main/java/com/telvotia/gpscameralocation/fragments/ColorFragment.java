package com.telvotia.gpscameralocation.fragments;

import com.telvotia.gpscameralocation.R;
import com.telvotia.gpscameralocation.callback.SettingsCallback;

/**
 * "Color" tab: the stamp backgrounds, each row with its square. The names are the values
 * TemplateActivity and MainActivity match to these drawables.
 */
public final class ColorFragment extends SingleChoiceFragment {
    public ColorFragment(SettingsCallback callback) {
        super(callback, "selected_bg_color",
                new String[]{"Default color", "Bg Color 1", "Bg Color 2", "Bg Color 3", "Bg Color 4", "Bg Color 5"},
                new int[]{R.drawable.ic_bg_default_square, R.drawable.ic_bg_one_square, R.drawable.ic_bg_two_square,
                        R.drawable.ic_bg_three_square, R.drawable.ic_bg_four_square, R.drawable.ic_bg_five_square});
    }

    @Override
    void report(String option) {
        callback.setBgColor(option);
    }
}
