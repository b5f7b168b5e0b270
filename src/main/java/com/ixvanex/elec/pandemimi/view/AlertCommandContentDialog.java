/*
 * Dialog shown after a share command has been copied: it shows the copied text and a button whose
 * label depends on type. builder() must run before setCloseListener, setBgImage or show, because
 * those use the view and dialog it creates. Taps are routed to the caller's listeners, and the
 * class itself never dismisses on a tap.
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;

/**
 * 商品口令已复制弹窗：type 1 去微信粘贴，2 去 QQ 粘贴
 */
public class AlertCommandContentDialog {
    private Context context;
    private Dialog dialog;
    private View view;
    private String content;
    private int type;

    public AlertCommandContentDialog(Context context, String content, int type) {
        this.context = context;
        this.content = content;
        this.type = type;
    }

    /**
     * Sets the content text and the button label once; changing content or type later has no
     * effect on a dialog already built.
     */
    public AlertCommandContentDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.view_alert_command_content_dialog, null);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_content_tv)).setText(content);
        ((TextView) view.findViewById(R.id.dialog_bg_iv)).setText(type == 2 ? "去QQ粘贴" : "去微信粘贴");
        return this;
    }

    /**
     * The close listener is supplied by the caller, so the caller must call dismiss() if closing
     * is wanted.
     */
    public AlertCommandContentDialog setCloseListener(View.OnClickListener listener) {
        view.findViewById(R.id.dialog_close_iv).setOnClickListener(listener);
        return this;
    }

    /**
     * The listener replaces any earlier one on the same view; it runs on the action button, which
     * builder() labels.
     */
    public AlertCommandContentDialog setBgImage(View.OnClickListener listener) {
        view.findViewById(R.id.dialog_bg_iv).setOnClickListener(listener);
        return this;
    }

    public AlertCommandContentDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
