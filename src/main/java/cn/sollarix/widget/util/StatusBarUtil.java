/*
 * Thin wrapper that forwards status bar changes to the support-package StatusBarUtil. The light
 * mode call returns a flag, and the dark mode call takes that flag back to decide whether anything
 * needs undoing.
 */
package cn.sollarix.widget.util;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏：透明、浅色模式（深色文字图标）、深色模式（浅色文字图标）；由 com.base.support.utils.StatusBarUtil 完成
 */
public class StatusBarUtil {

    /** 状态栏透明，内容延伸到状态栏下 */
    public static void transparencyBar(Activity activity) {
        com.base.support.utils.StatusBarUtil.transparencyBar(activity);
    }

    /**
     * 浅色模式：状态栏文字图标变深
     * @return 1 已设置，0 系统不支持（6.0以下）
     */
    public static int StatusBarLightMode(Activity activity) {
        com.base.support.utils.StatusBarUtil.setMIUIStatusBarTextMode(activity, true);
        // The flag depends only on the API level (1 from API 23 up), not on whether the call above
        // took effect.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1 : 0;
    }

    /**
     * 深色模式：撤销 StatusBarLightMode
     * @param type StatusBarLightMode 的返回值
     */
    public static void StatusBarDarkMode(Activity activity, int type) {
        // A flag of 0 skips the reset.
        if (type != 0) {
            com.base.support.utils.StatusBarUtil.setMIUIStatusBarTextMode(activity, false);
        }
    }
}
