/*
 * Dialog for entering the return shipment's courier name and waybill number during after-sales.
 * builder() inflates the view and must run before any setter or show(). The submit handler reads
 * both fields on each tap. It trims them and, when either is empty, shows a toast and stops.
 * Otherwise it passes both to the CheckDataListener and leaves closing to the caller.
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import android.text.TextUtils;
import android.widget.EditText;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PostSaleDetailsActivity;
import com.ixvanex.elec.pandemimi.R;

/**
 * 售后填写退货物流信息弹窗
 */
public class AlertFillLogisticsContentDialog {
    private Context context;
    private Dialog dialog;
    private View view;

    public AlertFillLogisticsContentDialog(Context context) {
        this.context = context;
    }

    public AlertFillLogisticsContentDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.view_alert_fill_logistics_dialog, null);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertFillLogisticsContentDialog setCloseListener(View.OnClickListener listener) {
        view.findViewById(R.id.dialog_close_iv).setOnClickListener(listener);
        return this;
    }

    /**
     * 提交：物流公司与运单号都填写后回调
     */
    public AlertFillLogisticsContentDialog setBgImage(final PostSaleDetailsActivity.CheckDataListener listener) {
        // Replaces any earlier click listener on the submit view; the listener argument must not
        // be null, because it is called without a check.
        view.findViewById(R.id.dialog_bg_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read when the tap happens, not when the listener is set, so the
                // latest input is used; trimming means input of only spaces counts as empty.
                String company = ((EditText) view.findViewById(R.id.et_logistics_company)).getText().toString().trim();
                String number = ((EditText) view.findViewById(R.id.et_waybill_number)).getText().toString().trim();
                // Both values are required; with either missing, the listener is not called and
                // the dialog stays open.
                if (TextUtils.isEmpty(company) || TextUtils.isEmpty(number)) {
                    ToastUtil.show("请填写物流公司和运单号");
                    return;
                }
                // The dialog is not dismissed here, so the caller can keep it open if the later
                // submit fails.
                listener.getData(company, number);
            }
        });
        return this;
    }

    public AlertFillLogisticsContentDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
