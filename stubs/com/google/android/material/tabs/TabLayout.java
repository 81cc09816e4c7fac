// Stands in for com.google.android.material.tabs.TabLayout: a row of tabs, one per page of a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tapping a tab selects it. The selected tab is drawn in full, the others faded.
 */
public class TabLayout extends LinearLayout {
    private static final float UNSELECTED_ALPHA = 0.6f;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> tabSelectedListeners = new ArrayList<>();
    private Tab selectedTab;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Makes one tab per page of the pager's adapter, titled by its e(i), and selects the pager's
     * current page.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // A null pager throws here, unlike Material's TabLayout, which takes null to clear its
        // link to a pager.
        removeAllViews();
        tabs.clear();
        selectedTab = null;
        FragmentPagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = new Tab(i, new TextView(getContext()));
            tab.view.setText(adapter.getPageTitle(i));
            tab.view.setGravity(Gravity.CENTER);
            tab.view.setAlpha(UNSELECTED_ALPHA);
            // Tapping only changes the selected tab and calls the listeners. Material's
            // setupWithViewPager also makes a tab selection turn the pager to that page and
            // registers its own page listener on the pager. This stub wires neither, so callers
            // must link the two themselves.
            tab.view.setOnClickListener(view -> selectTab(tab));
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (!tabs.isEmpty()) {
            selectTab(tabs.get(viewPager.getCurrentItem()));
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListeners.add(listener);
    }

    private void selectTab(Tab tab) {
        List<OnTabSelectedListener> listeners = new ArrayList<>(tabSelectedListeners);
        if (tab == selectedTab) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab previous = selectedTab;
        selectedTab = tab;
        if (previous != null) {
            previous.view.setSelected(false);
            previous.view.setAlpha(UNSELECTED_ALPHA);
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(previous);
            }
        }
        tab.view.setSelected(true);
        tab.view.setAlpha(1f);
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final int position;
        private final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Keeps the selected tab on the pager's page.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabLayout.tabs.size() && tabLayout.tabs.get(position) != tabLayout.selectedTab) {
                tabLayout.selectTab(tabLayout.tabs.get(position));
            }
        }
    }
}
