/*
 * Clips the image view's drawing to its full bounds with 6 dp rounded corners. The path is rebuilt
 * on every draw so it follows size changes, and the clip must be set before super.onDraw paints
 * the image.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形图片
 */
public class RoundRectImageView extends ImageView {
    private Path path = new Path();

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 6 dp, for example 18 px at density 3.
        float radius = getResources().getDisplayMetrics().density * 6;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
