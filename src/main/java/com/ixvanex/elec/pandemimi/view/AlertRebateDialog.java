/*
 * Shows a dialog with optional content text and a close icon whose click handling the caller
 * supplies. builder() creates the view and dialog, so it must run before setCloseListener() or
 * show().
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;

/**
 * 自营返利说明弹窗
 */
public class AlertRebateDialog {
    private Context context;
    private Dialog dialog;
    private View view;
    private String content;

    public AlertRebateDialog(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    public AlertRebateDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.view_alert_rebate_dialog, null);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // With null content the text view keeps whatever text the layout gives it.
        if (content != null) {
            ((TextView) view.findViewById(R.id.dialog_content_tv)).setText(content);
        }
        return this;
    }

    public AlertRebateDialog setCloseListener(View.OnClickListener listener) {
        view.findViewById(R.id.dialog_close_iv).setOnClickListener(listener);
        return this;
    }

    public AlertRebateDialog show() {
        dialog.show();
        return this;
    }

    /**
     * Dismisses only when builder() has run and the dialog is currently showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
