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
import java.util.List;

/**
 * "Stamp position" tab: Top or Bottom. The choice goes to the callback; TemplateActivity saves it.
 */
public final class StampPositionFragment extends Fragment implements FolderOptionAdapter.FolderSelectionListener {
    private final SettingsCallback callback;
    private String selectedOption = "";

    public StampPositionFragment(SettingsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        selectedOption = PrefsManager.Companion.getInstance(requireContext()).getString("stamp_position");
        loadOptions();
    }

    @Override
    public void onFolderSelected(String option) {
        selectedOption = option;
        callback.setAddress(option);
        loadOptions();
    }

    /**
     * Each label is also the value saved. A new adapter is set each time, so the checked row
     * follows the choice.
     */
    private void loadOptions() {
        List<SelectOption> options = new ArrayList<>();
        for (String option : new String[]{"Top", "Bottom"}) {
            options.add(new SelectOption(option, option, option.equals(selectedOption), 0));
        }
        RecyclerView recyclerView = (RecyclerView) getView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FolderOptionAdapter(options, false, this));
    }
}
