/*
 * Watches the activity's decor view on every global layout and compares the visible window height
 * against a stored baseline. A drop of more than 200 px reports the keyboard shown, and a rise of
 * more than 200 px reports it hidden. setListener is the only entry point: it builds the watcher
 * and attaches the callback, which is checked for null on each layout.
 */
package com.base.support.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起：根视图可见高度变化超过 200px 即视为键盘变化
 */
public class SoftKeyBoardListener {

    private View rootView;
    /**
     * Baseline visible height; it is 0 until the first layout, which only records it.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: baseline 1800, the keyboard opens and the visible height becomes 1000,
                // so diff 800 calls keyBoardShow(800) and the baseline becomes 1000. Closing then
                // gives diff -800, which calls keyBoardHide(800).
                int diff = rootViewVisibleHeight - visibleHeight;
                if (listener != null && diff > 200) {
                    listener.keyBoardShow(diff);
                } else if (listener != null && diff < -200) {
                    listener.keyBoardHide(-diff);
                }
                // The baseline moves only on large changes, so small layout shifts never count
                // toward the threshold.
                if (Math.abs(diff) > 200) {
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Each call registers a new layout listener on the decor view, and none is removed here.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
