/*
 * Frame container that watches vertical drags without taking them from its child. A downward drag
 * while the last child is at its top starts a refresh, and an upward drag while it is at its
 * bottom starts a load. Each trigger sets a busy flag, and while either flag is set no new refresh
 * or load starts, until the host calls endRefresh or endLoadMore. Either action can be switched
 * off, and each fires only if its listener is set.
 */
package com.coordinayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;

/**
 * 下拉刷新、上拉加载的容器：内容已在顶部时下拉触发刷新，已在底部时上拉触发加载，
 * 由 endRefresh/endLoadMore 结束
 */
public class SwipeLayout extends FrameLayout {

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    /**
     * Set when a refresh starts and cleared only by endRefresh.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /**
     * The platform's minimum drag distance in pixels for this device.
     */
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Start point of the current gesture; every move is measured from here.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && !loadingMore) {
            float dy = ev.getY() - downY;
            // The last child is the one tested for scrolling; with no children, the edge test
            // passes.
            View target = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
            // The drag must exceed three times the slop, so an 8 px slop needs more than 24 px
            // down. canScrollVertically(-1) being false means the content is already at its top.
            if (dy > touchSlop * 3 && refreshEnabled && onRefreshListener != null
                    && (target == null || !target.canScrollVertically(-1))) {
                refreshing = true;
                onRefreshListener.onRefresh();
            } else if (dy < -touchSlop * 3 && loadMoreEnabled && onLoadMoreListener != null
                    && (target == null || !target.canScrollVertically(1))) {
                // canScrollVertically(1) being false means nothing more lies below, so a long
                // enough upward drag loads more.
                loadingMore = true;
                onLoadMoreListener.onLoadMore();
            }
        }
        // Returning the default result leaves the touches with the child, so the list still
        // scrolls during the gesture.
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Must be called when the refresh work ends, or no later refresh or load can start.
     */
    public void endRefresh() {
        refreshing = false;
    }

    public void endLoadMore() {
        loadingMore = false;
    }
}
