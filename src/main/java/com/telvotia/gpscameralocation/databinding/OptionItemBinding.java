/*
 * Base binding for one folder option row: it exposes the checkbox and title view, and it holds
 * three variables (folder, listener and selected) that FolderOptionAdapter sets through the
 * abstract setters. OptionItemBindingImpl implements those setters and turns the variables into
 * view state and click handling.
 */
package com.telvotia.gpscameralocation.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.telvotia.gpscameralocation.adapters.FolderOptionAdapter.FolderSelectionListener;
import com.telvotia.gpscameralocation.utils.SelectOption;

public abstract class OptionItemBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public final AppCompatTextView titleText;
    protected SelectOption folder;
    protected FolderSelectionListener selectionListener;
    /**
     * Boxed, so it is null until setSelected runs, and the implementation treats a null value as
     * false.
     */
    protected Boolean selected;

    protected OptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox checkBox2, AppCompatTextView titleText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox2;
        this.titleText = titleText2;
    }

    public abstract void setListener(FolderSelectionListener folderSelectionListener);

    public abstract void setSelected(Boolean bool);

    public abstract void setFolder(SelectOption selectOption);
}
