// Stands in for androidx.databinding.c_2, the layout-to-binding mapper base (DataBinderMapper) under its short name.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * By default a mapper maps nothing itself and asks the mappers a() returns, in order.
 */
public abstract class c_2 {
    /**
     * The mappers this one hands unknown layouts on to.
     */
    public List<c_2> a() {
        return Collections.emptyList();
    }

    /**
     * The binding of a layout with one root view, or null if no mapper knows the layout.
     */
    public ViewDataBinding b(DataBindingComponent component, View view, int layoutId) {
        for (c_2 mapper : a()) {
            ViewDataBinding binding = mapper.b(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /**
     * The binding of a layout with several root views, or null if no mapper knows the layout.
     */
    public ViewDataBinding c(DataBindingComponent component, View[] views, int layoutId) {
        for (c_2 mapper : a()) {
            ViewDataBinding binding = mapper.c(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
