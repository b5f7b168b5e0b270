/*
 * ViewPager adapter that serves pages from a caller-supplied Fragment list, held by reference
 * rather than copied.
 */
package com.base.support.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 列表的 ViewPager 适配器
 */
public class FragmentCommAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentCommAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Expects a non-null list and a position below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
