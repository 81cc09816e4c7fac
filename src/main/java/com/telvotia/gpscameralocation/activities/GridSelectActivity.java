/*
 * Offers a fixed list of five grid labels and stores the chosen one under "grid_type". initViews
 * seeds selectedOption from the location helper. loadGridOptions rebuilds the option list and a
 * new adapter with the matching label flagged. onFolderSelected changes the choice and reloads,
 * and only the save menu item writes the choice back, raising the grid-changed flag.
 */
package com.telvotia.gpscameralocation.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotia.gpscameralocation.R;
import com.telvotia.gpscameralocation.adapters.FolderOptionAdapter;
import com.telvotia.gpscameralocation.databinding.AbstractGridBinding;
import com.telvotia.gpscameralocation.utils.AppFolders;
import com.telvotia.gpscameralocation.utils.SelectOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GridSelectActivity extends BasePermissionActivity implements FolderOptionAdapter.FolderSelectionListener {
    private AbstractGridBinding binding;
    private FolderOptionAdapter adapter;
    private final List<SelectOption> gridOptions = new ArrayList();
    /**
     * An empty string until initViews loads the stored value, so no label is flagged before then.
     */
    private String selectedOption = "";

    private final void loadGridOptions() {
        ArrayList arrayList = new ArrayList();
        // Each label serves as both the option's value and its display text, so the stored
        // grid_type must match a label exactly, including case and spacing as in "Phi 3x3".
        arrayList.add("None");
        arrayList.add("3x3");
        arrayList.add("Phi 3x3");
        arrayList.add("4x2");
        arrayList.add("Crosshair");
        this.gridOptions.clear();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Example: a stored "4x2" flags only that entry, while "4X2" matches none of the five,
            // so every entry stays unflagged.
            if (Intrinsics.areEqual(this.selectedOption, str)) {
                this.gridOptions.add(new SelectOption(str, str, true, 0));
            } else {
                this.gridOptions.add(new SelectOption(str, str, false, 0));
            }
        }
        // A new adapter and layout manager are set on every reload, as in the folder screen.
        this.adapter = new FolderOptionAdapter(this.gridOptions, false, this);
        AbstractGridBinding abstractGridBinding = this.binding;
        Intrinsics.checkNotNull(abstractGridBinding);
        RecyclerView recyclerView = abstractGridBinding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "activityGridSelectBinding!!.rvGrid");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AbstractGridBinding abstractGridBinding2 = this.binding;
        Intrinsics.checkNotNull(abstractGridBinding2);
        RecyclerView recyclerView2 = abstractGridBinding2.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "activityGridSelectBinding!!.rvGrid");
        recyclerView2.setAdapter(this.adapter);
    }

    private final void initViews() {
        AbstractGridBinding abstractGridBinding = this.binding;
        Intrinsics.checkNotNull(abstractGridBinding);
        setSupportActionBar(abstractGridBinding.toolbar);
        AbstractGridBinding abstractGridBinding2 = this.binding;
        Intrinsics.checkNotNull(abstractGridBinding2);
        abstractGridBinding2.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GridSelectActivity.this.onBackPressed();
            }
        });
        // checkNotNull throws if getString returns null, so "grid_type" must hold a value before
        // this screen opens.
        String storedGrid = getLocationHelper().getString("grid_type");
        Intrinsics.checkNotNull(storedGrid);
        this.selectedOption = storedGrid;
        loadGridOptions();
    }

    @Override
    public void onFolderSelected(String selectedOption) {
        Intrinsics.checkNotNullParameter(selectedOption, "selectedOption");
        // Only the in-memory choice changes here; nothing is stored until save.
        this.selectedOption = selectedOption;
        loadGridOptions();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = (AbstractGridBinding) DataBindingUtil.setContentView(this, R.layout.activity_grid_select);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_grid, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the save item is handled here, so the navigation button and Back leave without
        // storing anything.
        if (menuItem.getItemId() != R.id.menu_grid_save) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The flag is raised on every save, even when the chosen label equals the one already
        // stored.
        AppFolders.Companion.setGridChanged(true);
        getLocationHelper().putString("grid_type", this.selectedOption);
        finish();
        return true;
    }
}
