/*
 * Reads screen size either from the app's display metrics or from the default display's real
 * metrics. Converts dp to pixels with the metrics' density.
 */
package com.base.support.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp 转 px
     */
    public static int dip2pix(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 11 dp at density 1.5 is 16.5,
        // plus 0.5 gives 17.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2pix(context, dpValue);
    }

    /**
     * 屏幕宽（不含导航栏等装饰）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实宽（含装饰）
     */
    public static int getScreenRealWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getScreenRealHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display on every call; nothing is cached
     * between calls.
     */
    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the system dimen is not found, so the height falls back to
        // 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
