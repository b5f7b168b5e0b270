/*
 * Scroller that ignores the requested duration and runs every page scroll over mScrollDuration.
 * initViewPagerScroll installs it into a given ViewPager by reflection.
 */
package com.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager 翻页滚动器：固定的翻页时长
 */
public class ViewPagerScroller extends Scroller {

    /**
     * In milliseconds. Both startScroll overloads use it in place of any passed or default
     * duration.
     */
    private int mScrollDuration = 1000;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * 换掉 ViewPager 自带的滚动器
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // Reaches the pager's private scroller field. If the field lookup or assignment
            // throws, the stack trace is printed and the pager keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
