/*
 * Serves a list of Fragment pages to a ViewPager and lets that list be swapped out. Every item
 * reports POSITION_NONE, so after a data change the pager drops and rebuilds all pages instead of
 * reusing them.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 多个 fragment 共用的 ViewPager 适配器
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * 替换页面列表，之后调用 notifyDataSetChanged 刷新
     */
    public void setFragmentArgs(List<Fragment> fragments) {
        // This only swaps the reference; the pager sees the new list only after
        // notifyDataSetChanged is called.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is never asked for a position in that case.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
