/*
 * Auto-advances a ViewPager from a main-thread Runnable that reposts itself. The constructor
 * starts it and only onStop stops it.
 */
package com.base.support.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * 轮播图自动翻页：每 3 秒翻到下一页，最后一页后回到第一页；少于两页不翻
 */
public class BannerScheduUtils {

    private static final long INTERVAL = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewPager viewPager;
    private final int count;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Wraps by modulo, e.g. with count 3, page 2 moves to 0; count must match the pager's
            // page count.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerScheduUtils(Context context, ViewPager viewPager, int count) {
        this.viewPager = viewPager;
        this.count = count;
        // With zero or one page, nothing is posted.
        if (count > 1) {
            handler.postDelayed(task, INTERVAL);
        }
    }

    public void onStop() {
        // Removes the pending step. There is no restart, so resuming needs a new instance.
        handler.removeCallbacks(task);
    }
}
