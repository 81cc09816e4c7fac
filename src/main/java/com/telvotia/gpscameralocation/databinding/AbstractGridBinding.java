/*
 * Base binding for the folder grid layout: FolderGridBindingImpl maps the layout's views and
 * passes them in, and the RecyclerView and Toolbar become public final fields that callers of the
 * inflated binding use directly.
 */
package com.telvotia.gpscameralocation.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AbstractGridBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * FolderGridBindingImpl passes bindings[3] as rvGrid and bindings[2] as toolBarGrid.
     */
    protected AbstractGridBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarFolder, RecyclerView rvGrid, Toolbar toolBarGrid) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = rvGrid;
        this.toolbar = toolBarGrid;
    }
}
