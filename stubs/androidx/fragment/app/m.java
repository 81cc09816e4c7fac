// Stands in for androidx.fragment.app.m, the fragment pager adapter (FragmentPagerAdapter) under its short name: one fragment per page of a ViewPager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class m {
    private final FragmentManager fragmentManager;

    public m(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Page count.
     */
    public abstract int c();

    /**
     * Page title; none unless overridden.
     */
    public CharSequence e(int position) {
        return null;
    }

    /**
     * The fragment of the page at position.
     */
    public abstract Fragment q(int position);

    /**
     * The view of the page at position, made by its fragment the first time it is asked for.
     */
    public View instantiateItem(ViewGroup container, int position) {
        Fragment fragment = q(position);
        return fragment.getView() != null ? fragment.getView() : fragmentManager.add(fragment, container, View.NO_ID);
    }
}
