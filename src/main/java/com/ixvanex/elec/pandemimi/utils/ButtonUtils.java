/*
 * Throttles clicks with one static timestamp that every caller shares, so a click on any button
 * within 1000 ms of the last accepted click, anywhere in the app, is rejected. A true return means
 * the click is accepted; false means it should be ignored.
 */
package com.ixvanex.elec.pandemimi.utils;

/**
 * 防止按钮快速重复点击
 */
public class ButtonUtils {
    private static final int FAST_CLICK_DELAY_TIME = 1000;//快速点击间隔
    private static long lastClickTime = 0;

    /**
     * 距上次有效点击超过间隔时返回 true（本次点击有效），否则返回 false
     */
    public static boolean isButtonFastClick() {
        long time = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime. With an accept at 5000 ms, a call at 5600 is
        // rejected with no update, and a call at 6000 passes because a difference of exactly 1000
        // counts.
        if (time - lastClickTime >= FAST_CLICK_DELAY_TIME) {
            lastClickTime = time;
            return true;
        }
        return false;
    }
}
