/*
 * Feeds a pager from two parallel lists that only addFragment appends to, so page i shows the i-th
 * fragment under the i-th title. The page count comes from the fragment list.
 */
package com.telvotia.gpscameralocation.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FolderPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList();
    private final List<String> titles = new ArrayList();

    public FolderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The count comes from the fragments list alone, and getPageTitle relies on titles having
        // an entry at the same index.
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public final void addFragment(Fragment fragment, String title) {
        // A null fragment throws NullPointerException before either list changes.
        Intrinsics.checkNotNull(fragment);
        this.fragments.add(fragment);
        Intrinsics.checkNotNull(title);
        this.titles.add(title);
    }
}
