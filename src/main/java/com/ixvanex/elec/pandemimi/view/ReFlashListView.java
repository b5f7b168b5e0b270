/*
 * Pull-to-refresh list. A gesture that starts while the list is scrolled to its top and is
 * released more than 60 dp lower calls the registered listener once. isReflashing then blocks
 * further calls until reflashComplete runs, so whoever owns the listener must call it when each
 * refresh ends. Each constructor adds a zero-height, unselectable header, which only shifts
 * adapter positions.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 顶部下拉刷新的 ListView：在列表顶部下拉超过一定距离后松手，回调 onReflash
 */
public class ReFlashListView extends ListView {
    private IReflashListener iReflashListener;
    private boolean isReflashing = false;
    /**
     * A value of -1 means no pull is being tracked. It is set to a real Y only on ACTION_DOWN
     * while position 0 is visible.
     */
    private float startY = -1;

    public ReFlashListView(Context context) {
        super(context);
        initHeader(context);
    }

    public ReFlashListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    /**
     * 下拉刷新的头布局（收起），列表项的位置因此从 1 开始
     */
    private void initHeader(Context context) {
        View header = new View(context);
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
    }

    public void setInterface(IReflashListener iReflashListener) {
        this.iReflashListener = iReflashListener;
    }

    /**
     * 刷新完成
     */
    public void reflashComplete() {
        isReflashing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture can count as a pull only if it begins with the list at its top.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pull = ev.getY() - startY;
                // The threshold is 60 dp in pixels. At density 3, a release 181 px below the press
                // fires and one 180 px below does not. The startY check excludes gestures that
                // began mid-list, whose pull would otherwise be measured from -1.
                if (startY >= 0 && !isReflashing && pull > getResources().getDisplayMetrics().density * 60
                        && iReflashListener != null) {
                    isReflashing = true;
                    iReflashListener.onReflash();
                }
                // Reset here so the next gesture needs its own ACTION_DOWN to be tracked.
                startY = -1;
                break;
        }
        // Every event is still passed on, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    public interface IReflashListener {
        void onReflash();
    }
}
