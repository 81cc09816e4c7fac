/*
 * Shows a list of SelectOption rows in a RecyclerView. Each row is inflated from row_option
 * through the holder's factory, and bind then pushes the option, the selection listener and the
 * multiSelect flag into the row's OptionItemBinding. When the user taps the title or changes the
 * checkbox, the binding calls the listener with that option's folder path. The multiSelect flag
 * controls whether the row's check icon is shown.
 */
package com.telvotia.gpscameralocation.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotia.gpscameralocation.R;
import com.telvotia.gpscameralocation.databinding.OptionItemBinding;
import com.telvotia.gpscameralocation.utils.SelectOption;

import java.util.List;

public final class FolderOptionAdapter extends RecyclerView.Adapter<FolderOptionAdapter.OptionViewHolder> {
    /**
     * The list is kept by reference, so the count and rows reflect its current contents, but
     * changes still need a notify call before the rows redraw.
     */
    private final List<SelectOption> folders;
    private final boolean multiSelect;
    private final FolderSelectionListener selectionListener;

    public FolderOptionAdapter(List<SelectOption> folders, boolean multiSelect,
            FolderSelectionListener selectionListener) {
        this.folders = folders;
        this.multiSelect = multiSelect;
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // multiSelect goes into the binding's selected variable, which shows the check icon when
        // true and hides it when false.
        holder.bind(this.folders.get(position), this.selectionListener, this.multiSelect);
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the row_option layout.
        return OptionViewHolder.factory.create(parent);
    }

    /**
     * Receives SelectOption.getFolderPath() of the row that was tapped or checked.
     */
    public interface FolderSelectionListener {
        void onFolderSelected(String str);
    }

    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        public static final OptionViewHolderFactory factory = new OptionViewHolderFactory();
        private final OptionItemBinding binding;

        public static final class OptionViewHolderFactory {
            /**
             * The constructor is private, so the static factory field is the only instance.
             */
            private OptionViewHolderFactory() {
            }

            public final OptionViewHolder create(ViewGroup parent) {
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                ViewDataBinding bdg = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_option, parent, false);

                // The cast expects row_option's binding to be an OptionItemBinding, and any other
                // binding type throws ClassCastException.
                return new OptionViewHolder((OptionItemBinding) bdg);
            }
        }

        public OptionViewHolder(OptionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(SelectOption selectOption, FolderSelectionListener selectedFolder,
                boolean multiSelect) {
            this.binding.setFolder(selectOption);
            this.binding.setListener(selectedFolder);
            this.binding.setSelected(multiSelect);
            // Runs the bindings now instead of on the next frame, so a recycled row shows its new
            // option before it is measured and drawn.
            this.binding.executePendingBindings();
        }
    }
}
