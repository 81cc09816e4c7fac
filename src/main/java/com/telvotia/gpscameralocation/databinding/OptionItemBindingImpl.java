/*
 * Binds one folder option row. Each setter stores its variable, sets a dirty bit (selected 1,
 * folder 2, listener 4) and asks for a rebind, and invalidateAll sets bit 8. executeBindings takes
 * and clears the bits under the lock, then applies only the affected parts: folder sets the
 * checkbox state, icon and title, and selected sets the check icon's visibility. Bit 8 also
 * attaches the checked and click listeners. Both handlers report the current folder's path to the
 * current selection listener.
 */
package com.telvotia.gpscameralocation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telvotia.gpscameralocation.adapters.FolderOptionAdapter.FolderSelectionListener;
import com.telvotia.gpscameralocation.ui.listener.CheckedChangeListener;
import com.telvotia.gpscameralocation.ui.listener.CheckedChangeListener.CheckedCallback;
import com.telvotia.gpscameralocation.ui.listener.ClickListener;
import com.telvotia.gpscameralocation.ui.listener.ClickListener.ClickCallback;
import com.telvotia.gpscameralocation.utils.AppFolders;
import com.telvotia.gpscameralocation.utils.SelectOption;

public class OptionItemBindingImpl extends OptionItemBinding implements CheckedCallback, ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private final AppCompatImageView checkIcon;
    private final View.OnClickListener clickListener;
    private final ConstraintLayout rootLayout;
    /**
     * -1 has every bit set until the constructor's invalidateAll replaces it with 8.
     */
    private long mDirtyFlags = -1;

    public OptionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatCheckBox) bindings[1], (AppCompatTextView) bindings[2]);
        this.checkBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkIcon = (AppCompatImageView) bindings[3];
        this.checkIcon.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Both wrappers take this binding as their callback, and the handlers below ignore the
        // position argument they receive.
        this.checkedChangeListener = new CheckedChangeListener(this, 1);
        this.clickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void setFolder(SelectOption Folder) {
        this.folder = Folder;
        synchronized (this) {
            // Only the folder bit is marked, so the next pass refreshes the checkbox, icon and
            // title and leaves visibility alone unless another bit is set too.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setListener(FolderSelectionListener Listener) {
        this.selectionListener = Listener;
        synchronized (this) {
            // The handlers read selectionListener when an event fires, so a new listener takes
            // effect without any view being updated.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean selected = this.selected;
        SelectOption folder = this.folder;
        boolean folderIsSelected = false;
        // Mask 9 covers the selected bit and the invalidate-all bit. For example, invalidateAll
        // followed by setFolder leaves 8 | 2 = 10, and 10 & 9 = 8 is nonzero, so visibility is
        // recomputed even though selected was never set.
        long selectedDirty = dirtyFlags & 9L;
        int checkIconandroidVisibilityValue;
        if (selectedDirty != 0L) {
            // safeUnbox turns a null selected into false, so the icon stays hidden until true is
            // bound.
            boolean jboolean = ViewDataBinding.safeUnbox(selected);
            if (selectedDirty != 0L) {
                dirtyFlags |= jboolean ? 32L : 16L;
            }
            if (!jboolean) {
                // 8 is View.GONE and 0 is View.VISIBLE, and the 0 in the outer else is never
                // applied because the setVisibility call below tests the same mask.
                checkIconandroidVisibilityValue = 8;
            } else {
                checkIconandroidVisibilityValue = 0;
            }
        } else {
            checkIconandroidVisibilityValue = 0;
        }
        // Mask 10 covers the folder bit and the invalidate-all bit. With a null folder the title
        // becomes null, the image 0 and the checkbox unchecked.
        long folderDirty = 10L & dirtyFlags;
        String folderFolderName;
        int folderImage;
        if (folderDirty != 0L && folder != null) {
            folderFolderName = folder.getFolderName();
            folderIsSelected = folder.isSelected();
            folderImage = folder.getImage();
        } else {
            folderFolderName = null;
            folderImage = 0;
        }
        if (folderDirty != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, folderIsSelected);
            AppFolders.setPreviewImage(this.checkIcon, folderImage);
            TextViewBindingAdapter.setText(this.titleText, folderFolderName);
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers,
        // because the handlers look up folder and listener when an event fires.
        if ((8L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, this.checkedChangeListener, null);
            this.titleText.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 9L) != 0L) {
            this.checkIcon.setVisibility(checkIconandroidVisibilityValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending bits are replaced by 8, but masks 9 and
            // 10 both include 8, so the next pass still refreshes everything.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final void onItemChecked(int position, CompoundButton compoundButton, boolean isChecked) {
        SelectOption folder = this.folder;
        FolderSelectionListener selfolder = this.selectionListener;
        // Nothing is reported until both a listener and a folder are set, and isChecked is
        // ignored, so checking and unchecking send the same path.
        if (selfolder != null && folder != null) {
            selfolder.onFolderSelected(folder.getFolderPath());
        }
    }

    @Override
    public final void onItemClick(int position, View clickView) {
        SelectOption folder = this.folder;
        FolderSelectionListener selfolder = this.selectionListener;
        // A tap on the title reports the same folder path as a checkbox change.
        if (selfolder != null && folder != null) {
            selfolder.onFolderSelected(folder.getFolderPath());
        }
    }
}
