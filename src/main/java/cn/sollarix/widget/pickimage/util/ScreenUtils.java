/*
 * Holds screen width and density for pixel math, seeded from the system display metrics when the
 * class loads and replaced by an activity's metrics once initScreen runs.
 */
package cn.sollarix.widget.pickimage.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸；initScreen 之前取系统的显示参数
 */
public class ScreenUtils {
    private static int screenW = Resources.getSystem().getDisplayMetrics().widthPixels;
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenW = metrics.widthPixels;
        density = metrics.density;
    }

    public static int getScreenW() {
        return screenW;
    }

    /**
     * Rounds half up for positive values, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
