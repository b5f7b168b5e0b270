/*
 * Shows a dialog whose text is the string passed to the constructor, plus a close icon whose click
 * handling the caller supplies. builder() creates the view and dialog and fills in the text, so it
 * must run before setCloseListener() or show().
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;

/**
 * 下单/售后提示弹窗：显示服务端下发的提示内容
 */
public class AlertOrderTipDialog {
    private Context context;
    private Dialog dialog;
    private View view;
    private String content;

    public AlertOrderTipDialog(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    public AlertOrderTipDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.view_alert_order_tip_dialog, null);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_content_tv)).setText(content);
        return this;
    }

    public AlertOrderTipDialog setCloseListener(View.OnClickListener listener) {
        view.findViewById(R.id.dialog_close_iv).setOnClickListener(listener);
        return this;
    }

    public AlertOrderTipDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
