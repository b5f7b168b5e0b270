/*
 * Converts dp to px through the display density, reads screen size in pixels and sets a view's
 * size in pixels.
 */
package com.ixvanex.elec.pandemimi.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕尺寸与 dp 换算
 */
public class DensityTool {

    /**
     * Pixel width of the display metrics of the given context, returned as a float.
     */
    public static float getScressWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScresHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(Context context, float dp) {
        // Multiplies by the density factor, for example 16 dp at density 2.75 gives 44.0 px; the
        // result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 设置 view 的宽高(px)
     */
    public static void setWH(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent may have no params; new ones are made so that the size
        // still applies.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        // Setting the params again, even the same object, asks the view to be laid out again with
        // the new size.
        view.setLayoutParams(params);
    }
}
