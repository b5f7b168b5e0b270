/*
 * Horizontal bar that draws a red reached line, the percentage text right after it, and a grey
 * line for the rest. setProgress clamps the value to 0..100 and redraws.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的水平进度条（0-100）
 */
public class NumberProgressBar extends View {
    private int progress = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDisplayMetrics().density * 12);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // The text width is left out of the bar so the label still fits at 100%. For example, with
        // width 300, text width 30 and progress 50, reached is 135: red runs 0 to 135, the text
        // 135 to 165, and grey 165 to 300.
        float barWidth = getWidth() - textWidth;
        float cy = getHeight() / 2f;
        float reached = barWidth * progress / 100f;
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        paint.setColor(Color.parseColor("#E93421"));
        canvas.drawLine(0, cy, reached, cy, paint);
        // Offsetting by half of descent plus ascent centres the text vertically on the line.
        canvas.drawText(text, reached, cy - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.parseColor("#CCCCCC"));
        canvas.drawLine(reached + textWidth, cy, getWidth(), cy, paint);
    }
}
