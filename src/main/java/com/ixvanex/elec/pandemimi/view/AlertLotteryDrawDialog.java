/*
 * Shows a dialog built from the lottery layout, with a close icon and a background image that each
 * take a click listener from the caller. Calls run as a chain: construct, builder() to inflate the
 * layout and create the dialog, then the setters, then show(). The setters and show() use the view
 * and dialog that builder() creates, so builder() has to come first.
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;

/**
 * 支付成功后的抽奖弹窗：点击图片进入抽奖页
 */
public class AlertLotteryDrawDialog {
    private Context context;
    private Dialog dialog;
    private View view;

    public AlertLotteryDrawDialog(Context context) {
        this.context = context;
    }

    public AlertLotteryDrawDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.view_alert_lottery_draw_dialog, null);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertLotteryDrawDialog setCloseListener(View.OnClickListener listener) {
        view.findViewById(R.id.dialog_close_iv).setOnClickListener(listener);
        return this;
    }

    public AlertLotteryDrawDialog setBgImage(View.OnClickListener listener) {
        view.findViewById(R.id.dialog_bg_iv).setOnClickListener(listener);
        return this;
    }

    public AlertLotteryDrawDialog show() {
        dialog.show();
        return this;
    }

    /**
     * Does nothing if builder() never ran or the dialog is not currently showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
