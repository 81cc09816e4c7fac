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
 * A TemplateActivity tab that offers one choice of several, starting from the value saved under
 * its key. Each label is also the value; the choice goes to the callback and TemplateActivity
 * saves it.
 */
abstract class SingleChoiceFragment extends Fragment implements FolderOptionAdapter.FolderSelectionListener {
    protected final SettingsCallback callback;
    private final String key;
    private final String[] options;
    private final int[] images;
    private String selectedOption = "";

    /**
     * images, when given, holds one drawable per option, shown in its row.
     */
    SingleChoiceFragment(SettingsCallback callback, String key, String[] options, int[] images) {
        this.callback = callback;
        this.key = key;
        this.options = options;
        this.images = images;
    }

    /**
     * Tells the callback of the chosen value.
     */
    abstract void report(String option);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        selectedOption = PrefsManager.Companion.getInstance(requireContext()).getString(key);
        loadOptions();
    }

    @Override
    public void onFolderSelected(String option) {
        selectedOption = option;
        report(option);
        loadOptions();
    }

    /**
     * A new adapter is set each time, so the checked row follows the choice. The adapter's flag
     * only makes each row's image visible.
     */
    private void loadOptions() {
        List<SelectOption> rows = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            rows.add(new SelectOption(options[i], options[i], options[i].equals(selectedOption),
                    images == null ? 0 : images[i]));
        }
        RecyclerView recyclerView = (RecyclerView) getView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FolderOptionAdapter(rows, images != null, this));
    }
}
