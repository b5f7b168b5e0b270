/*
 * Pull-to-refresh scroll view from the handmark library whose inner ScrollView reports each
 * vertical scroll position to an OnScrollChanged listener.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 下拉刷新的 ScrollView，滚动时回调当前滚动位置（商品详情页头部渐变用）
 */
public class PullToRefreshScrollView extends com.handmark.pulltorefresh.library.PullToRefreshScrollView {
    private OnScrollChanged onScrollChanged;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The library calls this to create the scrolling child, so overriding onScrollChanged here
        // is how scroll events reach the outer listener.
        return new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (onScrollChanged != null) {
                    // Both arguments get the same vertical offset t. The field is read on each
                    // event, so the listener can be set or replaced after construction.
                    onScrollChanged.onScroll(t, t);
                }
            }
        };
    }

    public interface OnScrollChanged {
        void onScroll(int scrollToY, int absY);
    }
}
