/*
 * Shows a remaining time as text, driven by a CountDownTimer that re-renders on each tick and
 * reports the end to an optional listener. updateShow is the one place that sets remainTime and
 * the text, so dynamicShow, start and the timer callbacks all go through it. When the view leaves
 * the window, a running timer is stopped and its end moment is kept on the elapsedRealtime clock;
 * reattaching restarts from whatever time is left. An optional colored line is drawn across the
 * middle of the view.
 */
package cn.sollarix.widget.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：按 DynamicConfig 显示 天/时:分:秒.毫秒，结束时回调 OnCountdownEndListener。
 * 不显示天时，天数折算进小时
 */
public class CountdownView extends TextView {
    private boolean showDay = false;
    private boolean showHour = true;
    private boolean showMinute = true;
    private boolean showSecond = true;
    private boolean showMillisecond = false;
    private String suffixDay = "天";
    private Integer divisionLineColor;
    private final Paint linePaint = new Paint();

    private CountDownTimer timer;
    /**
     * Last value passed to updateShow, in milliseconds; while a timer runs it can lag by up to one
     * tick interval.
     */
    private long remainTime;
    /**
     * Absolute end time on SystemClock.elapsedRealtime; non-zero only between a detach while
     * counting and the next attach.
     */
    private long detachedEndTime;
    private OnCountdownEndListener onCountdownEndListener;

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dynamicShow(DynamicConfig config) {
        if (config.showDay != null) showDay = config.showDay;
        if (config.showHour != null) showHour = config.showHour;
        if (config.showMinute != null) showMinute = config.showMinute;
        if (config.showSecond != null) showSecond = config.showSecond;
        if (config.showMillisecond != null) showMillisecond = config.showMillisecond;
        if (config.suffixDay != null) suffixDay = config.suffixDay;
        if (config.backgroundInfo != null && config.backgroundInfo.divisionLineColor != null) {
            divisionLineColor = config.backgroundInfo.divisionLineColor;
        }
        // Re-renders the current remainder so the new units apply at once; a running timer keeps
        // the tick interval it was started with.
        updateShow(remainTime);
    }

    /** 从 millisecond 毫秒开始倒计时 */
    public void start(long millisecond) {
        if (timer != null) {
            timer.cancel();
        }
        updateShow(millisecond);
        // Zero or a negative value is only displayed: no timer is created and onEnd is not called.
        if (millisecond <= 0) return;
        // The view ticks every 10 ms when hundredths are shown and every second otherwise, decided
        // at this call.
        timer = new CountDownTimer(millisecond, showMillisecond ? 10 : 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateShow(0);
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detachedEndTime > 0) {
            // elapsedRealtime keeps counting while the view is detached and the device sleeps, so
            // time spent away is deducted; with 30 s left and 10 s away, the countdown restarts at
            // 20 s.
            long left = detachedEndTime - SystemClock.elapsedRealtime();
            detachedEndTime = 0;
            start(left);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // A timer that already reached zero leaves no end time, so it is not restarted.
            if (remainTime > 0) {
                detachedEndTime = SystemClock.elapsedRealtime() + remainTime;
            }
        }
        super.onDetachedFromWindow();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    private void updateShow(long ms) {
        remainTime = ms;
        // Each unit starts as the total in that unit and is reduced modulo only when a larger unit
        // is shown, so the largest unit shown absorbs the rest. For 90,061,000 ms: without days,
        // 25:01:01; with days, 1天01:01:01; with days and hours hidden, the minutes read 1501.
        long day = ms / 86400000;
        long hour = ms / 3600000;
        long minute = ms / 60000;
        long second = ms / 1000;
        StringBuilder sb = new StringBuilder();
        if (showDay) {
            sb.append(day).append(suffixDay);
            hour %= 24;
        }
        if (showHour) {
            sb.append(String.format(Locale.getDefault(), "%02d", hour));
            minute %= 60;
        }
        if (showMinute) {
            if (showHour) sb.append(':');
            sb.append(String.format(Locale.getDefault(), "%02d", minute));
            second %= 60;
        }
        if (showSecond) {
            if (showHour || showMinute) sb.append(':');
            sb.append(String.format(Locale.getDefault(), "%02d", second));
        }
        if (showMillisecond) {
            // Hundredths of a second; 456 ms past the whole second shows as .45.
            sb.append('.').append(String.format(Locale.getDefault(), "%02d", ms % 1000 / 10));
        }
        setText(sb);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (divisionLineColor != null) {
            // 时间背景中间的分割线
            linePaint.setColor(divisionLineColor);
            // Drawn after super.onDraw, so the line lies over the text, spanning the full width at
            // half the height.
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, linePaint);
        }
    }
}
