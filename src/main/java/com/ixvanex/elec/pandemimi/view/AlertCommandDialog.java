/*
 * Dialog that shows a product found from a share command, with its name and an image loaded by
 * Glide. builder() must run first, since it creates the view and dialog that the listener setters
 * and show() use. Taps on close or on the image go only to the caller's listeners, so dismissing
 * is left to the caller.
 */
package com.ixvanex.elec.pandemimi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvanex.elec.pandemimi.ob.BaseGoodsInfoBean;
import android.widget.ImageView;
import com.ixvanex.elec.pandemimi.R;

/**
 * 识别到剪贴板中的商品口令后弹出的商品弹窗：点击商品进入详情
 */
public class AlertCommandDialog {
    private Context context;
    private Dialog dialog;
    private View view;
    private BaseGoodsInfoBean.BaseGoodsBody goodsBody;

    /**
     * goodsBody must not be null, because builder() reads its name and image at once.
     */
    public AlertCommandDialog(Context context, BaseGoodsInfoBean.BaseGoodsBody goodsBody) {
        this.context = context;
        this.goodsBody = goodsBody;
    }

    /**
     * The name and image are bound once here; later changes to goodsBody are not shown.
     */
    public AlertCommandDialog builder() {
        view = LayoutInflater.from(context).inflate(R.layout.view_alert_command_dialog, null);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_content_tv)).setText(goodsBody.getGoods_name());
        // Glide loads the image without blocking, so the dialog can be shown before the picture
        // arrives.
        Glide.with(context).load(goodsBody.getGoods_image()).into((ImageView) view.findViewById(R.id.dialog_bg_iv));
        return this;
    }

    public AlertCommandDialog setCloseListener(View.OnClickListener listener) {
        view.findViewById(R.id.dialog_close_iv).setOnClickListener(listener);
        return this;
    }

    /**
     * Tapping the product image calls the caller's listener, for example to open the product page.
     */
    public AlertCommandDialog setBgImage(View.OnClickListener listener) {
        view.findViewById(R.id.dialog_bg_iv).setOnClickListener(listener);
        return this;
    }

    public AlertCommandDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
