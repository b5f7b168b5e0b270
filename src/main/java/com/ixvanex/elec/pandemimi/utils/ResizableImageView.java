/*
 * ImageView that takes the width it is offered and sets its height from the drawable's aspect
 * ratio. Without a drawable, or when the drawable reports no positive intrinsic width, it measures
 * like a plain ImageView.
 */
package com.ixvanex.elec.pandemimi.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度占满、高度按图片比例自适应的 ImageView
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // Checking for a positive width avoids a division by zero, since drawables such as colors
        // report -1.
        if (d != null && d.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The spec mode is not checked. At width 1080, a 750x1334 image gives 1080*1334/750 =
            // 1920.96, which ceil rounds up to 1921 so that the image is not cut by a pixel.
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
