/*
 * Shows a list of items as the pages of a ViewPager, where each item is itself the page view. The
 * constructor registers the adapter as the pager's page-change listener, which records the
 * selected page. instantiateItem casts the item to View, lets the subclass bind it through
 * instantiateItemOver, then adds it to the container; destroyItem removes it again.
 */
package com.base.support.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图
 *
 * @param <T>
 */
public abstract class CarouselAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private Context context;
    private List<T> views;
    private int currentIndex = 0;
    private ViewPager viewPager;

    public CarouselAdapter (Context context, List<T> views, ViewPager viewPager) {
        this.context = context;
        this.views = views;
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
    }

    /**
     * Copies into the existing list rather than replacing it, and does not call
     * notifyDataSetChanged; a null list is ignored.
     */
    public void refreshData (List<T> list) {
        if (list != null) {
            views.clear();
            views.addAll(list);
        }
    }

    @Override
    public int getCount () {
        if (views == null) return 0;
        return views.size();
    }

    @Override
    public boolean isViewFromObject (View arg0, Object arg1) {
        // A page and its key are the same object, because instantiateItem returns the very item it
        // added.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem (ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 初始化  .
     * 也可以在这设置点击事件
     */
    @Override
    public Object instantiateItem (ViewGroup container, int position) {
        T t = null;
        if (views != null) {
            t = views.get(position);
            // The subclass binds the page before it is attached to the container.
            instantiateItemOver(container, position, t);
        }
        container.addView((View) t);
        return t;
    }

    @Override
    public void onPageScrollStateChanged (int arg0) {

    }

    @Override
    public void onPageScrolled (int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected (int position) {
        currentIndex = position;
    }

    @Override
    public int getItemPosition (Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    public abstract void instantiateItemOver (ViewGroup container, int position, T t);
}
