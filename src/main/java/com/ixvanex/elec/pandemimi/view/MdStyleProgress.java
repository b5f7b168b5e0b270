/*
 * Draws a payment-result indicator: a spinning 270° arc while status is Loading, otherwise a full
 * circle with a tick or a cross. The tick or cross is grown by an animation that ends in a
 * listener call. startAnima() and failAnima() run the same animator and the figure depends only on
 * status, so callers set the status first.
 */
package com.ixvanex.elec.pandemimi.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支付结果动画：加载中转圈，成功画勾，失败画叉，动画结束后回调 OnPayMentAnimListener
 */
public class MdStyleProgress extends View {
    public enum Status {
        Loading, LoadSuccess, LoadFail
    }

    private Status status = Status.Loading;
    /**
     * This is the share of the tick or cross that is drawn, from 0 to 1.
     */
    private float fraction = 0f;
    private float rotate = 0f;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPayMentAnimListener onPayMentAnimListener;

    public MdStyleProgress(Context context) {
        this(context, null);
    }

    public MdStyleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        paint.setColor(Color.parseColor("#E93421"));
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        // Resetting fraction makes a new tick or cross start undrawn.
        fraction = 0f;
        invalidate();
    }

    public void setOnPayMentAnimListener(OnPayMentAnimListener onPayMentAnimListener) {
        this.onPayMentAnimListener = onPayMentAnimListener;
    }

    /**
     * 成功动画（画勾）
     */
    public void startAnima() {
        runAnima();
    }

    /**
     * 失败动画（画叉）
     */
    public void failAnima() {
        runAnima();
    }

    private void runAnima() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onPayMentAnimListener != null) {
                    onPayMentAnimListener.OnPayMentAnimEndListener();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke width is taken off the radius so the stroke stays inside the view.
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2 - paint.getStrokeWidth();
        float cx = w / 2, cy = h / 2;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        if (status == Status.Loading) {
            canvas.drawArc(oval, rotate, 270, false, paint);
            // Turns the arc 8 degrees and redraws about 16 ms later, so it spins on its own while
            // status stays Loading.
            rotate = (rotate + 8) % 360;
            postInvalidateDelayed(16);
            return;
        }
        canvas.drawArc(oval, 0, 360, false, paint);
        if (status == Status.LoadSuccess) {
            // With r = 60 the first stroke runs from (cx-30, cy) to (cx-10, cy+20), and the second
            // runs from (cx-10, cy+20) up to (cx+30, cy-20). At fraction 1 they meet at the tick's
            // bottom corner.
            canvas.drawLine(cx - r / 2, cy, cx - r / 2 + r / 3 * fraction, cy + r / 3 * fraction, paint);
            canvas.drawLine(cx - r / 6, cy + r / 3, cx - r / 6 + r * 2 / 3 * fraction, cy + r / 3 - r * 2 / 3 * fraction, paint);
        } else {
            // Both diagonals grow out from the centre; at fraction 1 each spans r/2 in each
            // direction.
            float d = r / 2 * fraction;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx + d, cy - d, cx - d, cy + d, paint);
        }
    }

    public interface OnPayMentAnimListener {
        void OnPayMentAnimEndListener();
    }
}
