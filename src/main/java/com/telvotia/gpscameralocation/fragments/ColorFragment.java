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
import com.telvotia.gpscameralocation.utils.BgOption;
import com.telvotia.gpscameralocation.utils.PrefsManager;
import com.telvotia.gpscameralocation.utils.SelectOption;

import java.util.ArrayList;
import java.util.List;

/**
 * "Color" tab: the stamp backgrounds, each row with its square. The choice goes to the callback;
 * TemplateActivity saves it.
 */
public final class ColorFragment extends Fragment implements FolderOptionAdapter.FolderSelectionListener {
    private final SettingsCallback callback;
    private final List<BgOption> bgOptions = new ArrayList<>();
    private String selectedOption = "";

    public ColorFragment(SettingsCallback callback) {
        this.callback = callback;
        // The names are the values TemplateActivity and MainActivity match to these drawables.
        bgOptions.add(new BgOption("Default color", R.drawable.ic_bg_default_square));
        bgOptions.add(new BgOption("Bg Color 1", R.drawable.ic_bg_one_square));
        bgOptions.add(new BgOption("Bg Color 2", R.drawable.ic_bg_two_square));
        bgOptions.add(new BgOption("Bg Color 3", R.drawable.ic_bg_three_square));
        bgOptions.add(new BgOption("Bg Color 4", R.drawable.ic_bg_four_square));
        bgOptions.add(new BgOption("Bg Color 5", R.drawable.ic_bg_five_square));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        selectedOption = PrefsManager.Companion.getInstance(requireContext()).getString("selected_bg_color");
        loadOptions();
    }

    @Override
    public void onFolderSelected(String option) {
        selectedOption = option;
        callback.setWatermarkText(option);
        loadOptions();
    }

    /**
     * The adapter's flag is set so each row shows its image. A new adapter is set each time, so the
     * checked row follows the choice.
     */
    private void loadOptions() {
        List<SelectOption> options = new ArrayList<>();
        for (BgOption bgOption : bgOptions) {
            String name = bgOption.getBgOption();
            options.add(new SelectOption(name, name, name.equals(selectedOption), bgOption.getImage()));
        }
        RecyclerView recyclerView = (RecyclerView) getView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FolderOptionAdapter(options, true, this));
    }
}
