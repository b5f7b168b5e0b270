// Stand-in for the shopanimlibrary AniManager: moves a view over the activity from one window point to
// another, then removes it and tells the listener.
package com.paradoxie.shopanimlibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AniManager {

    public interface AnimListener {
        void setAnimBegin(AniManager aniManager);

        void setAnimEnd(AniManager aniManager);
    }

    private long time = 500;
    private AnimListener listener;

    public void setTime(long time) {
        this.time = time;
    }

    public void setOnAnimListener(AnimListener listener) {
        this.listener = listener;
    }

    public void setAnim(Activity activity, final View view, int[] startLocation, int[] endLocation) {
        final ViewGroup layer = (ViewGroup) activity.getWindow().getDecorView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setX(startLocation[0]);
        view.setY(startLocation[1]);
        // The view moves in a straight line in this stub; the library's add-to-cart animation
        // follows a curved path.
        view.animate().x(endLocation[0]).y(endLocation[1]).setDuration(time).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.setAnimBegin(AniManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                layer.removeView(view);
                if (listener != null) {
                    listener.setAnimEnd(AniManager.this);
                }
            }
        }).start();
    }
}
