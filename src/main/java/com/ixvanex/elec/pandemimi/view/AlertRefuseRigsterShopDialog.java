/*
 * A plain Dialog created on the given context with the default theme.
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 店铺注册被拒绝提示弹窗
 */
public class AlertRefuseRigsterShopDialog extends Dialog {

    public AlertRefuseRigsterShopDialog(Context context) {
        super(context);
    }
}
