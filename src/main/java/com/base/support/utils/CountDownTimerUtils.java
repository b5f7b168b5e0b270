/*
 * Adapts CountDownTimer so subclasses get the target view on every tick and at the end, plus the
 * original duration. With a total of 60000 ms and 45000 ms left, a subclass can show 15000 ms
 * elapsed. Counting begins only after start() is called.
 */
package com.base.support.utils;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 倒计时，每次计时与结束时把控件交给子类更新
 */
public abstract class CountDownTimerUtils extends CountDownTimer {

    private View view;
    private long mTotalCountDownTime;

    public CountDownTimerUtils(View view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.mTotalCountDownTime = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        onTickToView(millisUntilFinished, mTotalCountDownTime, view);
    }

    @Override
    public void onFinish() {
        onFinishToView(view);
    }

    public abstract void onTickToView(long millisUntilFinished, long totalCountDownTime, View view);

    public abstract void onFinishToView(View view);
}
