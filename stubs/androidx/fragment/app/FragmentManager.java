// Stands in for androidx.fragment.app.FragmentManager: adds an activity's fragments and finds them by id.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final Activity host;
    private final SparseArray<Fragment> fragmentsById = new SparseArray<>();

    public FragmentManager(Activity host) {
        this.host = host;
    }

    public Fragment findFragmentById(int id) {
        return fragmentsById.get(id);
    }

    /**
     * Creates the fragment a layout's {@code <fragment android:name android:id>} tag names and
     * returns its view for the layout. Any other tag gives null.
     */
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return null;
        }
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InflateException("Unable to create fragment " + className, e);
        }
        return add(fragment, (ViewGroup) parent, attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID));
    }

    /**
     * Attaches the fragment to the host, keeps it under id (if any) and makes its view. A view
     * without an id of its own takes the fragment's id.
     */
    View add(Fragment fragment, ViewGroup container, int id) {
        fragment.host = host;
        if (id != View.NO_ID) {
            fragmentsById.put(id, fragment);
        }
        View view = fragment.onCreateView(host.getLayoutInflater(), container, null);
        fragment.view = view;
        if (view != null) {
            if (view.getId() == View.NO_ID) {
                view.setId(id);
            }
            fragment.onViewCreated(view, null);
        }
        return view;
    }
}
