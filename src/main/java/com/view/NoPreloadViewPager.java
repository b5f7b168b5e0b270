/*
 * ViewPager subclass that adds only the two standard constructors. Its nested OnPageChangeListener
 * declares no methods of its own, so any implementation also works as a ViewPager listener.
 */
package com.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 订单、素材页用的 ViewPager。翻页监听用本类的 OnPageChangeListener；
 * 预加载页数取 ViewPager 允许的最小值（1）
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
