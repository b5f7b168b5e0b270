/*
 * A ScrollView that passes every change of scroll position to one registered Callbacks object,
 * after the normal scroll handling runs. It sends the new x and y offsets and the previous ones.
 */
package com.ixvanex.elec.pandemimi.applyingforagency;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 回调滚动位置的 ScrollView（品牌介绍页锚点定位用）
 */
public class CustomScrollView extends ScrollView {
    private Callbacks mCallbacks;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier callback; passing null stops the reports.
     */
    public void setCallbacks(Callbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface Callbacks {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
