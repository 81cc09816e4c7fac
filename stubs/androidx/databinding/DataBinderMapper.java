// Stands in for androidx.databinding.DataBinderMapper, the layout-to-binding mapper base.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * By default a mapper maps nothing itself and asks the mappers collectDependencies() returns, in order.
 */
public abstract class DataBinderMapper {
    /**
     * The mappers this one hands unknown layouts on to.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /**
     * The binding of a layout with one root view, or null if no mapper knows the layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : collectDependencies()) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /**
     * The binding of a layout with several root views, or null if no mapper knows the layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : collectDependencies()) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
