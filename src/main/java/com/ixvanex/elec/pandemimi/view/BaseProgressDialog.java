/*
 * Dialog that shows only an indeterminate ProgressBar and is created through createDialog().
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.ixvanex.elec.pandemimi.R;

/**
 * 页面加载中的转圈对话框
 */
public class BaseProgressDialog extends Dialog {

    public BaseProgressDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    public static BaseProgressDialog createDialog(Context context) {
        BaseProgressDialog dialog = new BaseProgressDialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Touching outside does not close it, but the back key still can unless the caller turns
        // that off.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
