package com.ixvanex.elec.pandemimi.list_type;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.beans.SaleGoodsDistriBean;
import com.hyphenate.helpdesk.easeui.widget.ToastHelper;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.mivifen.listener.RequestGoodsSaleInDistriListener;
import java.util.Map;
import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * Checks whether a product may be sold in a region and enables or disables
 * the purchase controls accordingly.
 */
@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private App app;

    @ViewInject(id = R.id.ll_agent_num)
    private LinearLayout ll_agent_num;

    @ViewInject(id = R.id.tv_sale_distri_tip)
    private TextView tv_sale_distri_tip;

    @ViewInject(click = "onCommercial", id = R.id.join_the_receipt)
    private TextView join_the_receipt;

    @ViewInject(click = "onPurchaseNow", id = R.id.purchase_now)
    private TextView purchase_now;

    private LinearLayout ll_addcart_or_buynow;

    @ViewInject(id = R.id.ll_goodsdetail_buynow_or_addcart)
    LinearLayout ll_goodsdetail_buynow_or_addcart;



    private TextView tv_add_cart;
    private TextView tv_buynow;
    private TextView buy_now;
    private TextView sureBtn;
    private LinearLayout ll_sale_distri;
    private TextView tv_dialog_sale_distri_tip;
    /**
     * Restores all four dialog buttons to clickable with white text, whatever their visibility.
     */
    private void resumeDialogStatus() {
        tv_add_cart.setClickable(true);
        tv_buynow.setClickable(true);
        tv_add_cart.setTextColor(getResources().getColor(R.color.white));
        tv_buynow.setTextColor(getResources().getColor(R.color.white));
        buy_now.setClickable(true);
        buy_now.setTextColor(getResources().getColor(R.color.white));
        sureBtn.setClickable(true);
        sureBtn.setTextColor(getResources().getColor(R.color.white));
    }
    /**
     * Each dialog button is disabled and dimmed only while it is visible. A hidden one is
     * restored, so it does not come back greyed out when shown later.
     */
    private void setDialogViewStatus() {
        if(ll_addcart_or_buynow.getVisibility()==View.VISIBLE){
            tv_add_cart.setClickable(false);
            tv_buynow.setClickable(false);
            tv_add_cart.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            tv_buynow.setTextColor(getResources().getColor(R.color.color_80FFFFFF));

        }else{
            tv_add_cart.setClickable(true);
            tv_buynow.setClickable(true);
            tv_add_cart.setTextColor(getResources().getColor(R.color.white));
            tv_buynow.setTextColor(getResources().getColor(R.color.white));

        }
        if(buy_now.getVisibility()==View.VISIBLE){
            buy_now.setClickable(false);
            buy_now.setTextColor(getResources().getColor(R.color.color_80FFFFFF));

        }else{
            buy_now.setClickable(true);
            buy_now.setTextColor(getResources().getColor(R.color.white));
        }
        if(sureBtn.getVisibility()==View.VISIBLE){
            sureBtn.setClickable(false);
            sureBtn.setTextColor(getResources().getColor(R.color.color_80FFFFFF));

        }else{
            sureBtn.setClickable(true);
            sureBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Dialog variant of the region check. Province and city are always sent here, even when null.
     */
    private void setDialogSaleDistri(String province_id, String city_id, String goods_id) {


        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // The id and token are sent only when a user is logged in. Anonymous requests carry
            // neither.
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            // String concatenation turns a null id into the text "null", so the request still
            // carries the key.
            map.put("goods_id", "" + goods_id);
            map.put("province_id", "" + province_id);
            map.put("city_id", "" + city_id);

            // The verify value is computed before it is put into the map, so it is derived from
            // every other parameter but not from itself. Any parameter added after this line is
            // left out of that input.
            String verify = StringUtils.convertToVerify(map);

            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);

            showProgress();

            RetrofitRequestManager.getInstance().getGoodsIsSaleInDistri(json, new RequestGoodsSaleInDistriListener() {
                @Override
                public void onSuccess(Object o) {
                    closeProgress();
                    String json = GsonUtil.GsonString(o);

                    if (TextUtils.isEmpty(json)) {
                        return;
                    }

                    SaleGoodsDistriBean s = GsonUtil.GsonToBean(json, SaleGoodsDistriBean.class);
                    if (s == null) {
                        return;
                    }
                    if (s.resultCode == 1) {
                        //数据获取成功
                        if (s.getBody() != null) {
                            // A result of 0 shows the region notice and disables the dialog
                            // buttons. Any other value hides the notice and re-enables them.
                            if (s.getBody().getCan_buy() == 0) {
                                ll_sale_distri.setVisibility(View.VISIBLE);
                                // This tip is the only dialog view here that is null-checked
                                // before use.
                                if (tv_dialog_sale_distri_tip != null) {
                                    tv_dialog_sale_distri_tip.setVisibility(View.VISIBLE);
                                }
                                setDialogViewStatus();

                            } else {
                                ll_sale_distri.setVisibility(View.GONE);
                                if (tv_dialog_sale_distri_tip != null) {
                                    tv_dialog_sale_distri_tip.setVisibility(View.GONE);
                                }
                                resumeDialogStatus();
                            }
                        }
                    } else if (s.resultCode == 10) {
                        //登录状态过期
                        Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(s.resultMessage)) {
                            ToastHelper.show(GoodsDetailActivity.this, s.resultMessage);
                        }

                    }
                }

                @Override
                public void onFalied(String s) {
                    closeProgress();
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    ToastHelper.show(GoodsDetailActivity.this, s);
                }
            });
        } catch (Exception e) {
            closeProgress();
            L.e("GoodsDetailActivity.class", e.getMessage());
        }

    }

    /**
     * Asks the server whether goods_id can be sold in the selected province and city, then updates
     * the page's purchase buttons.
     */
    private void setSaleDistr(AddressOB selectedOB, String goods_id) {

        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            map.put("goods_id", "" + goods_id);
            // With no selected address, province_id and city_id are left out of the request
            // entirely rather than sent empty.
            if (selectedOB != null) {
                map.put("province_id", "" + selectedOB.province_id);
                map.put("city_id", "" + selectedOB.city_id);
            }


            String verify = StringUtils.convertToVerify(map);

            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);

            // Every path after this point calls closeProgress first: both callbacks, their early
            // returns and the catch block. A new exit path must do the same, or the progress
            // indicator stays on screen.
            showProgress();

            RetrofitRequestManager.getInstance().getGoodsIsSaleInDistri(json, new RequestGoodsSaleInDistriListener() {
                @Override
                public void onSuccess(Object o) {
                    closeProgress();
                    String json = GsonUtil.GsonString(o);

                    // An empty response or one that fails to parse ends here without a message, so
                    // the purchase controls keep whatever state they had.
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }

                    SaleGoodsDistriBean s = GsonUtil.GsonToBean(json, SaleGoodsDistriBean.class);
                    if (s == null) {
                        return;
                    }
                    if (s.resultCode == 1) {
                        //数据获取成功
                        if (s.getBody() != null) {
                            // Only 0 blocks purchase. Any other can_buy value falls to the else
                            // branch and is treated as buyable.
                            if (s.getBody().getCan_buy() == 0) {
                                //1 可以购买 0不可以
                                ll_agent_num.setVisibility(View.VISIBLE);
                                tv_sale_distri_tip.setVisibility(View.VISIBLE);

                                setViewStatus();

                            } else {
                                tv_sale_distri_tip.setVisibility(View.GONE);
                                rsumeViewStatus();
                            }
                        }
                    } else if (s.resultCode == 10) {
                        //登录状态过期
                        Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(s.resultMessage)) {
                            ToastHelper.show(GoodsDetailActivity.this, s.resultMessage);
                        }


                    }
                }

                @Override
                public void onFalied(String s) {
                    closeProgress();
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    ToastHelper.show(GoodsDetailActivity.this, s);
                }
            });
        } catch (Exception e) {
            // This also catches failures while building the request, so closing the progress
            // indicator here keeps it from staying up when the request is never sent.
            closeProgress();
            L.e("GoodsDetailActivity.class", e.getMessage());
        }

    }

    /**
     * Unlike setViewStatus, this re-enables both buttons unconditionally and tolerates either
     * being null.
     */
    private void rsumeViewStatus() {
        if (purchase_now != null) {
            purchase_now.setClickable(true);
            purchase_now.setTextColor(getResources().getColor(R.color.white));
        }
        if (join_the_receipt != null) {
            join_the_receipt.setClickable(true);
            join_the_receipt.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Dims and disables both purchase buttons when either is visible, re-enables both when neither
     * is, and changes nothing while their container is hidden.
     */
    private void setViewStatus() {
        // This check skips the buttons entirely while the container is hidden, so their previous
        // clickable state and colour are kept.
        if (ll_goodsdetail_buynow_or_addcart.getVisibility() == View.VISIBLE) {
            if (purchase_now.getVisibility() == View.VISIBLE || join_the_receipt.getVisibility() == View.VISIBLE) {
                purchase_now.setClickable(false);
                join_the_receipt.setClickable(false);
                purchase_now.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
                join_the_receipt.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            } else {
                purchase_now.setClickable(true);
                join_the_receipt.setClickable(true);
                purchase_now.setTextColor(getResources().getColor(R.color.white));
                join_the_receipt.setTextColor(getResources().getColor(R.color.white));

            }
        }

    }

}
