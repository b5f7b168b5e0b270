/*
 * Page transformer that leaves pages left of center unchanged and makes the page on the right
 * fade, shrink and stay in place as it is revealed.
 */
package com.base.support.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画：离开的页淡出并缩小下沉
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        // Fully off-screen pages are only hidden; the other branches reset them when they come
        // back.
        if (position < -1 || position > 1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else {
            // At position 0.5: alpha is 0.5, the translation is minus half the width to cancel the
            // slide, and the scale is 0.75 + 0.25 × 0.5 = 0.875.
            view.setAlpha(1 - position);
            view.setTranslationX(view.getWidth() * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
