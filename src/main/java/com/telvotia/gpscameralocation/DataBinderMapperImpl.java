/*
 * Gives back a generated binding for an inflated view. The layout id is turned into a case number
 * through layoutIdMap, the root view's tag is compared with the one tag that case accepts, and the
 * matching binding class is built. Ids that aren't registered give null.
 */
package com.telvotia.gpscameralocation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.telvotia.gpscameralocation.databinding.FolderGridBindingImpl;
import com.telvotia.gpscameralocation.databinding.FolderListBindingImpl;
import com.telvotia.gpscameralocation.databinding.OptionItemBindingImpl;
import com.telvotia.gpscameralocation.databinding.SplashBindingImpl;
import com.telvotia.gpscameralocation.databinding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes. Layouts it doesn't know are left to the
 * mappers returned by collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each layout resource id maps to a local case number from 1 to 5; both getDataBinder methods
     * switch on it.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(5);

    static {
        layoutIdMap.put(R.layout.activity_add_or_select_folder, 1);
        layoutIdMap.put(R.layout.activity_grid_select, 2);
        layoutIdMap.put(R.layout.activity_splash, 3);
        layoutIdMap.put(R.layout.activity_web_view, 4);
        layoutIdMap.put(R.layout.row_option, 5);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Only the data binding library's base adapters mapper is chained, and the capacity of 1
        // fits that single entry.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so a layout not put into the map gives 0
        // and this method returns null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A tagless root is an error, not a null result. A tag that differs from the one the
        // matched case expects raises IllegalArgumentException with the tag that was received.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (localizedLayoutId == 1) {
            // Example: a view inflated from activity_add_or_select_folder must carry exactly
            // "layout/activity_add_or_select_folder_0"; equals is used, so a null-safe comparison
            // against any other object just fails.
            if ("layout/activity_add_or_select_folder_0".equals(tag)) {
                return new FolderListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_or_select_folder is invalid. Received: " + tag);
        } else if (localizedLayoutId == 2) {
            if ("layout/activity_grid_select_0".equals(tag)) {
                return new FolderGridBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_grid_select is invalid. Received: " + tag);
        } else if (localizedLayoutId == 3) {
            if ("layout/activity_splash_0".equals(tag)) {
                return new SplashBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        } else if (localizedLayoutId == 4) {
            if ("layout/activity_web_view_0".equals(tag)) {
                return new WebViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        } else if (localizedLayoutId != 5) {
            return null;
        } else {
            if ("layout/row_option_0".equals(tag)) {
                return new OptionItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_option is invalid. Received: " + tag);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-root form never builds a binding. It returns null for a null or empty array,
        // an unknown layout, or a tagged first view, and it throws only when a known layout's
        // first root has no tag.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
