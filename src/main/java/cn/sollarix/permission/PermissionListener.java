/*
 * Base for one permission action: a subclass says what to do once access is granted and how to
 * explain a denial, while the constructor stores the context, the permission string and the
 * snackMessage that PermissionUtil reads.
 */
package cn.sollarix.permission;

import android.content.Context;

/**
 * 一项权限的申请：授权后 execute；被拒且可以说明时 showRationale；永久被拒时提示 snackMessage
 */
public abstract class PermissionListener {
    protected Context context;
    protected String permissions;
    protected String snackMessage;

    public PermissionListener(Context context, String permissions, String snackMessage) {
        this.context = context;
        this.permissions = permissions;
        this.snackMessage = snackMessage;
    }

    /** 已授权，执行操作 */
    public abstract void execute();

    /** 向用户说明为何需要该权限，之后调用 request.proceed() 再次申请 */
    public abstract void showRationale(PermissionUtil.PermissionRequest request);
}
