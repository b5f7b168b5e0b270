/*
 * Reports touch start and end, plus vertical scroll direction, to one listener. Touch events mark
 * where a gesture begins and ends. onScrollChanged turns each vertical offset change into a
 * direction and fires only when that direction differs from the last one reported.
 */
package cn.sollarix.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 能报告滚动状态的 ScrollView：手指按下开始、抬起结束，滚动方向改变时报告向上或向下
 */
public class ObservableScrollView extends ScrollView {
    private onScrollViewStatusChangedListener listener;
    /** 上次报告的方向：1 向下，-1 向上，0 未报告 */
    private int lastDirection;

    public interface onScrollViewStatusChangedListener {
        void onScrollViewStart();

        void onScrollViewEnd();

        /** 向顶部滚动 */
        void onScrollToUp();

        /** 向底部滚动 */
        void onScrollToDown();
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStatusChangedListener(onScrollViewStatusChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Horizontal-only changes, where t equals oldt, are ignored, and no direction is tracked
        // while no listener is set.
        if (listener == null || t == oldt) return;
        int direction = t > oldt ? 1 : -1;
        // Further moves the same way stay silent, e.g. offsets 0→10→20 give one onScrollToDown.
        // lastDirection is not reset when the finger lifts, so a next gesture in the same
        // direction reports nothing.
        if (direction != lastDirection) {
            lastDirection = direction;
            if (direction > 0) {
                listener.onScrollToDown();
            } else {
                listener.onScrollToUp();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onScrollViewStart();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onScrollViewEnd();
            }
        }
        // Always passes on to ScrollView, so the listener only observes and never changes
        // scrolling.
        return super.onTouchEvent(ev);
    }
}
