/*
 * Base binding for the folder list layout: FolderListBindingImpl maps the layout's views and
 * passes them in, and the RecyclerView and Toolbar become public final fields that callers of the
 * inflated binding use directly.
 */
package com.telvotia.gpscameralocation.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AbstractFolderBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * FolderListBindingImpl passes bindings[3] as rvFolder and bindings[2] as toolBarFolder.
     */
    protected AbstractFolderBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarFolder, RecyclerView rvFolder, Toolbar toolBarFolder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = rvFolder;
        this.toolbar = toolBarFolder;
    }
}
