/*
 * Lets the user switch five stamp parts on or off in a list. onViewCreated reads each part's saved
 * flag into checked, and every tap flips one flag, tells the callback through that part's setter
 * and rebuilds the list. KEYS, LABELS and checked line up by index, and each row is keyed by its
 * preference key, which is what the adapter hands back on a tap.
 */
package com.telvotia.gpscameralocation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotia.gpscameralocation.R;
import com.telvotia.gpscameralocation.adapters.FolderOptionAdapter;
import com.telvotia.gpscameralocation.callback.SettingsCallback;
import com.telvotia.gpscameralocation.utils.PrefsManager;
import com.telvotia.gpscameralocation.utils.SelectOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "Template" tab: five parts of the stamp, each turned on or off by its own row. Each row's value
 * is its saved key; TemplateActivity saves the flags.
 */
public final class WatermarkOptionsFragment extends Fragment implements FolderOptionAdapter.FolderSelectionListener {
    /**
     * Row values and saved keys; a key's position picks its label and its flag.
     */
    private static final String[] KEYS = {"is_map", "is_address", "is_lat_lon", "is_date_time", "is_compass"};
    private static final String[] LABELS = {"Map", "Address", "Lat/Lon", "Date and time", "Compass"};
    private final SettingsCallback callback;
    /**
     * This fragment's own copy of the flags, filled from preferences when the view is made;
     * nothing here writes it back to them.
     */
    private final boolean[] checked = new boolean[KEYS.length];

    public WatermarkOptionsFragment(SettingsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PrefsManager prefs = PrefsManager.Companion.getInstance(requireContext());
        for (int i = 0; i < KEYS.length; i++) {
            checked[i] = prefs.getBoolean(KEYS[i]);
        }
        loadOptions();
    }

    /**
     * Checking the box and tapping the label both turn the part over.
     */
    @Override
    public void onFolderSelected(String key) {
        // The key must be one of KEYS: for any other, indexOf gives -1 and the array access throws
        // before the switch.
        int index = Arrays.asList(KEYS).indexOf(key);
        boolean isChecked = !checked[index];
        checked[index] = isChecked;
        switch (key) {
            case "is_map":
                callback.setMapVisible(isChecked);
                break;
            case "is_address":
                callback.setAddressVisible(isChecked);
                break;
            case "is_lat_lon":
                callback.setLatLonVisible(isChecked);
                break;
            case "is_date_time":
                callback.setDateTimeVisible(isChecked);
                break;
            // Only is_compass reaches here, as every other key is matched above or has already
            // thrown.
            default:
                callback.setCompassVisible(isChecked);
                break;
        }
        // Rebuilding the rows shows the flipped box.
        loadOptions();
    }

    private void loadOptions() {
        List<SelectOption> options = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            options.add(new SelectOption(KEYS[i], LABELS[i], checked[i], 0));
        }
        RecyclerView recyclerView = (RecyclerView) getView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // False as no row has an image; each SelectOption carries 0 for it.
        recyclerView.setAdapter(new FolderOptionAdapter(options, false, this));
    }
}
