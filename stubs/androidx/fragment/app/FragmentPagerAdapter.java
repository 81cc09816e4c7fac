// Stands in for androidx.fragment.app.FragmentPagerAdapter: one fragment per page of a ViewPager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Page count.
     */
    public abstract int getCount();

    /**
     * Page title; none unless overridden.
     */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * The fragment of the page at position.
     */
    public abstract Fragment getItem(int position);

    /**
     * The view of the page at position, made by its fragment the first time it is asked for.
     */
    public View instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        return fragment.getView() != null ? fragment.getView() : fragmentManager.add(fragment, container, View.NO_ID);
    }
}
