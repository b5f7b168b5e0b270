/*
 * Shows marquee item views in a ViewFlipper that slides the current item up and out while the next
 * slides in from below. setMarqueeFactory replaces all children with the factory's views. Text
 * color, size and the single-line setting are kept in fields and applied to existing children and
 * to children added later, but only when the child is a TextView.
 */
package cn.sollarix.widget.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * 上下滚动的跑马灯：显示 MarqueeFactory 生成的条目，每 3 秒向上翻一条；
 * 文字颜色、大小、单行作用于文字条目
 */
public class SimpleMarqueeView extends ViewFlipper {
    /**
     * Null means not set, so the TextView's own color, and likewise its size below, are left
     * alone.
     */
    private Integer textColor;
    private Float textSize;
    private boolean singleLine;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        // Offsets are multiples of the view's own height: the incoming view moves from 1 to 0 and
        // the outgoing view from 0 to -1, each over 500 ms within the 3 s interval.
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        // Flipping is stopped here and not restarted by this method.
        stopFlipping();
        removeAllViews();
        for (View view : factory.getMarqueeViews()) {
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
            applyStyle(view);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        applyStyle();
    }

    /** 单位 sp */
    public void setTextSize(float size) {
        textSize = size;
        applyStyle();
    }

    public void setSingleLine() {
        singleLine = true;
        applyStyle();
    }

    private void applyStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle(getChildAt(i));
        }
    }

    private void applyStyle(View view) {
        if (!(view instanceof TextView)) return;
        TextView tv = (TextView) view;
        if (textColor != null) tv.setTextColor(textColor);
        if (textSize != null) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Once set, single-line mode is never turned off by this class.
        if (singleLine) tv.setSingleLine();
    }
}
