/*
 * Binds each refund record of one item to a list row and can ask the server to cancel a refund.
 * convert fills in the row's type, refund number, requested quantity and amount. It colors the
 * status text by its display name, and it uses the numeric apply status to pick which of the
 * divider, the actual-refund row and the cancel button are visible. The cancel button or the
 * actual-refund row is registered as a child click target, so the listener set on the adapter
 * decides what a tap does. cancleRefund builds a signed parameter map from app, login and device
 * data and reports the server's answer through toasts.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.CommitPostSaleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.model.GoodsRefundRecordModel;
import com.mivifen.listener.CancleRefundListener;

import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.NetWorkUtils;
import net.zalvovan.util.RetrofitRequestManager;

public class GoodsRefundRecordAdapter extends BaseQuickAdapter<GoodsRefundRecordModel.GoodsRecord, BaseViewHolder> {
    public GoodsRefundRecordAdapter(List<GoodsRefundRecordModel.GoodsRecord> data) {
        super(R.layout.item_goods_refund_record, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, GoodsRefundRecordModel.GoodsRecord item) {
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (item==null)
            return;
        helper.setText(R.id.tv_refund_type, item.getRefund_type());
        helper.setText(R.id.tv_refund_number, "退款单号："+item.getRefund_sn());
        // Quantity and unit are joined with no space, so apply_num 2 with unit "件" gives "申请2件".
        // The amount string is shown exactly as given after the currency sign, with no formatting.
        helper.setText(R.id.tv_refund_num, "申请"+item.getApply_num()+item.getUnit());
        helper.setText(R.id.tv_refund_amount, "￥"+item.getApply_amount());
        String apply_status_name =item.getApply_status_name();
        helper.setText(R.id.tv_refund_status,apply_status_name);
        // Only these three display names set a color, and any other name keeps the color the view
        // already has. The color follows this text, while the visibility below follows the numeric
        // apply_status, so each is chosen independently.
        switch (apply_status_name){
            case "退款中":
                helper.setTextColor(R.id.tv_refund_status,mContext.getResources().getColor(R.color.color_refund_red));
                break;
            case "退款关闭":
                helper.setTextColor(R.id.tv_refund_status,mContext.getResources().getColor(R.color.color_4C4C4C));
                break;
            case "退款成功":
                helper.setTextColor(R.id.tv_refund_status,mContext.getResources().getColor(R.color.color_28A443));
                break;
        }
        // Status 0 shows the cancel button, 1 shows the actual refunded quantity and amount, and 2
        // hides both along with the divider. Any other value leaves visibility as it was.
        // addOnClickListener only makes the view report child clicks to the adapter's listener.
        switch (item.getApply_status()){
            case 0:
            helper.getView(R.id.divider_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_real_refund_num).setVisibility(View.GONE);
            helper.getView(R.id.tv_refund_button).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_refund_button);
                break;
            case 1:
                helper.getView(R.id.divider_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_real_refund_num).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_refund_button).setVisibility(View.GONE);
                // Uses the same no-space format as the request line, so refund_num 1 with unit "件"
                // gives "实退1件".
                helper.setText(R.id.tv_real_fefund_num, "实退"+item.getRefund_num()+item.getUnit());
                helper.setText(R.id.tv_real_fefund_amount, "￥"+item.getRefund_amount());
                helper.addOnClickListener(R.id.rl_real_refund_num);
                break;
            case 2:
                helper.getView(R.id.divider_line).setVisibility(View.GONE);
                helper.getView(R.id.rl_real_refund_num).setVisibility(View.GONE);
                helper.getView(R.id.tv_refund_button).setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 取消退款
     */
    public void cancleRefund(int refund_id){
        // Every key put before the verify step feeds the verify value computed from this map.
        Map<String, String> stringMap = new ParamsMap();
        stringMap.put("app_type", Settings.APP_TYPE);//应用客户端类型
        stringMap.put("app_version", Settings.APP_VERSION);        //应用版本号
        App app = (App) mContext.getApplicationContext();
        // id and token are sent only while a user is logged in; otherwise the request goes without
        // them.
        if (app.getmLoginUser() != null) {
            stringMap.put("id", "" + app.getmLoginUser().id);
            stringMap.put("token", "" + app.getmLoginUser().token);
        }
        stringMap.put("device_type", "" + Build.BRAND);        //设备品牌
        // device_code falls back to NetWorkUtils.getDeviceID when TextUtil reports the unique id
        // as empty.
        String uniqueId = DeviceUtils.getUniqueId(mContext);
        if (!TextUtil.isEmpty(uniqueId)) {
            stringMap.put("device_code", uniqueId);
        } else {
            stringMap.put("device_code", NetWorkUtils.getDeviceID());
        }
        // An int turned into text is never empty, so refund_id is always put in the map, including
        // 0.
        if (!TextUtils.isEmpty("" + refund_id)) {
            stringMap.put("refund_id", "" + refund_id);
        }
        // verify is computed before it is added, so it covers every other parameter but not
        // itself. Keys added after this line would be left out of it.
        String verify = StringUtils.convertToVerify(stringMap);
        stringMap.put("verify", verify);
        String params = StringUtils.convertToJsonParams(stringMap);
        RetrofitRequestManager.getInstance().CancleRefund(params, new CancleRefundListener() {
            @Override
            public void CancleRefundOnSuccess(Object o) {
                if (o != null) {
                    // The response object is serialized back to JSON and parsed as
                    // CommitPostSaleBean, and only its resultCode and resultMessage are read.
                    String jsonString = GsonUtil.GsonString(o);
                    if (!TextUtils.isEmpty(jsonString)) {
                        CommitPostSaleBean commitPostSaleBean = GsonUtil.GsonToBean(jsonString, CommitPostSaleBean.class);
                        if (commitPostSaleBean != null) {
                            // Code 1 means the cancel went through. Any code other than 1 and 10
                            // shows the server's message. The adapter's data is not changed here,
                            // so rows keep their old status until new data is set.
                            if (commitPostSaleBean.resultCode == 1) {
                                ToastUtil.show("取消退款成功");
                            } else if (commitPostSaleBean.resultCode == 10) {
                                // result code 10: no message is shown
                            } else {
                                ToastUtil.show("" + commitPostSaleBean.resultMessage);
                            }
                        }
                    }
                }
            }

            @Override
            public void CancleRefundOnFailed(String msg) {
                // On failure, the message passed in by the request layer is shown as is.
                ToastUtil.show(msg);
            }
        });
    }
}
