/*
 * Turns a runtime permission result into one of three outcomes for a PermissionListener. The first
 * entry that is not granted decides the outcome. If the platform still allows an explanation, the
 * listener gets a PermissionRequest that can ask again for the same permissions with the same
 * request code; otherwise a long Snackbar shows the listener's snackMessage. execute runs only
 * when at least one result exists and every result is granted.
 */
package cn.sollarix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;

/**
 * 运行时权限的结果处理
 */
public class PermissionUtil {

    /**
     * 在 Activity.onRequestPermissionsResult 中调用：全部授权则 execute；
     * 被拒且系统允许再说明则 showRationale，否则用 Snackbar 提示 snackMessage
     */
    public static void onRequestPermissionsResult(Activity activity, PermissionListener listener,
                                                  int requestCode, String[] permissions, int[] grantResults) {
        // Results after the first denial are not examined; the return below gives one outcome per
        // call and keeps execute from running after a denial.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    // The request covers the whole permissions array, not only the denied entry.
                    listener.showRationale(new PermissionRequest(activity, permissions, requestCode));
                } else {
                    // android.R.id.content is the root of the activity's content and serves as the
                    // Snackbar's anchor.
                    Snackbar.make(activity.findViewById(android.R.id.content), listener.snackMessage,
                            Snackbar.LENGTH_LONG).show();
                }
                return;
            }
        }
        // An empty result array grants nothing, so no callback runs.
        if (grantResults.length > 0) {
            listener.execute();
        }
    }

    /** 再次申请同一组权限 */
    public static class PermissionRequest {
        private final Activity activity;
        private final String[] permissions;
        private final int requestCode;

        PermissionRequest(Activity activity, String[] permissions, int requestCode) {
            this.activity = activity;
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        public void proceed() {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
