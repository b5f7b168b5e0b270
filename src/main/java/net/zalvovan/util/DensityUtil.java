/*
 * Static helper that converts a dp value to pixels by delegating to DisplayUtil.dip2pix.
 */
package net.zalvovan.util;

import android.content.Context;

import com.base.support.utils.DisplayUtil;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2pix(context, dpValue);
    }
}
