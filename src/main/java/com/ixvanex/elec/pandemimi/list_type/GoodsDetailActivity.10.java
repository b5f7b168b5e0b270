package com.ixvanex.elec.pandemimi.list_type;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.sollarix.widget.util.TextUtil;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.BigDecimalUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.AddressListAdapter;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.view.PullToRefreshScrollView;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private App app;

    @ViewInject(id = R.id.model_scrollview_refresh)
    private PullToRefreshScrollView mPullToRefreshScrollView;     //下拉刷新或者时加载更多

    //existCoupon
    @ViewInject(id = R.id.panda_coupon_layout)
    private LinearLayout pandaCouponLayout;                       //可以使用熊猫券布局
    @ViewInject(id = R.id.panda_shop_coupon_layout)
    private LinearLayout pandaShopCouponLayout;                   //可以使用商铺券的布局
    @ViewInject(id = R.id.panda_coupon)
    private TextView pandaCoupon;                                 //熊猫券
    @ViewInject(id = R.id.panda_shop_coupon)
    private TextView pandaShopCoupon;                             //商铺券

    //品牌参数
    @ViewInject(id = R.id.goods_params_brand_name)
    private TextView brandName;
    @ViewInject(id = R.id.producing_area_value)
    private TextView producing_area_value;
    @ViewInject(id = R.id.goods_params_data_name)
    private TextView productDate;
    @ViewInject(id = R.id.quality_guarantee_period_value)
    private TextView quality_guarantee_period_value;

    @ViewInject(click = "onGoodsCouRedGive", id = R.id.goods_coupons_ticket)
    private RelativeLayout goodsCouponsTicket;                   // 优惠券
    @ViewInject(id = R.id.goods_params_line)
    private View goodsParamsLine;

    @ViewInject(id = R.id.tv_Freight)
    TextView tvFreight;
    @ViewInject(id = R.id.view_line1)
    View view_line1;
    @ViewInject(id = R.id.view_line2)
    View view_line2;
    @ViewInject(id = R.id.view_line3)
    View view_line3;

    @ViewInject(id = R.id.rl_producing_area)
    private LinearLayout rl_producing_area;   //产地
    @ViewInject(id = R.id.rl_goods_params_data)
    private LinearLayout rl_goods_params_data; // 生产日期
    @ViewInject(id = R.id.rl_quality_guarantee_period)
    private LinearLayout rl_quality_guarantee_period; //保质期

    @ViewInject(id = R.id.tag_badgeview)
    private TextView tag_badgeview;
    @ViewInject(click = "onshareMsg", id = R.id.share)
    private ImageView share;
    private TextView tvAveragePrice; // 平均价格
    private TextView tvFare; // 含运费

    @ViewInject(id = R.id.ll_freight)
    LinearLayout ll_freight;
    @ViewInject(id = R.id.tv_delivery_mode)
    TextView tv_delivery_mode;
    @ViewInject(id = R.id.tv_delivery_address)
    private TextView tvDeliveryAddress;


    /**
     * Static, so it is shared by every instance of this activity; cartGoodCount does nothing while
     * it is null.
     */
    public static TypeModelOB modelOB;
    private boolean canBack;                          // 返回时是否跳转首页

    private CommonDialog commonDialog;     //dialog 的引用
    private GoodsTaidelOB taidelOB;

    private CommonDialog commonDialog1;     //dialog 的引用

    private GoodsTaidelOB.ExpressTypeBean expressTypeBean;

    /**
     * Kept as text; both "0.00" and "0" are read as free shipping in changeExpressType.
     */
    private String expressFee = "0.00";                              // 默认运费
    private boolean isBrandJoinEnable = false;                 // 品牌折合是否显示
    private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;
    private GoodsPopBean.BodyBean bodyBean;
    public List<AddressOB> addressOBs = null;
    private AddressOB addressOB;
    /**
     * Stays -1 until set, and is sent as express_type when there is no spec dialog.
     */
    private int express_id = -1;                                           // 配送方式
    private AddressListAdapter addressListAdapter;

    private AlertCustomerDialog customerDialog;

    private AlertCustomerDialog dialog;

    private AlertIOSDialog iosDialog;

    private LinearLayout ll_shipping_address;


    /**
     * Back key priority: a showing iOS dialog swallows the key, then a running refresh is ended,
     * then `dialog` is closed, then customerDialog, and only then is the page left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While this dialog is showing, back is consumed and does nothing, so the dialog can
            // only be closed from its own buttons.
            if (iosDialog != null && iosDialog.isShow()) {
                return true;
            }
            // Returning true keeps the page open and only stops the refresh.
            if (mPullToRefreshScrollView != null && mPullToRefreshScrollView.isRefreshing()) {
                mPullToRefreshScrollView.onRefreshComplete();
                return true;
            }
            // The reference is cleared after dismiss, so the next back press skips this branch.
            if (dialog != null && dialog.isShow()) {
                dialog.dismiss();
                dialog = null;
                L.e("GoodsDetailActivity.class", "onKeyDown111");
                return true;
            }
            // Unlike the branch above, this one does not return, so the key still reaches
            // super.onKeyDown after the dismiss.
            if (customerDialog != null && customerDialog.isShow()) {
                customerDialog.dismiss();
                customerDialog = null;
            } else if (canBack) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                onBackAnima();
            } else {
                onBackAnima();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取收货地址列表
     */
    private void initAddress() {

        // Without a login user there is no id or token to sign with, so nothing is fetched and
        // addressOBs keeps its contents.
        if (null == app.getmLoginUser()) {
            return;
        }

        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        params.put("id", "" + app.getmLoginUser().id);
        params.put("token", "" + app.getmLoginUser().token);
        // verify is computed over the params already in the map, so every signed field has to be
        // put before this line.
        String verify = StringUtils.convertToVerify(params);
        params.put("verify", verify);

        String jsonParams = StringUtils.convertToJsonParams(params);

        app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_LIST, jsonParams,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (!StringUtils.isEmty(result)) {
                            ResponseBodyOB ob = JsonUtils.getAddressList(result);
                            if (ob == null) {
                                return;
                            }
                            if (ob.resultCode == 1) {
                                BodyOB body = ob.body;
                                if (body != null) {
                                    List<AddressOB> addressList = body.addressOBs;
                                    // The list is emptied before refilling so entries never pile
                                    // up across calls, and it is emptied even when the body has no
                                    // list.
                                    addressOBs.clear();
                                    if (addressList != null) {
                                        // For brand join goods, only addresses also marked
                                        // is_brand_join == 1 are kept; otherwise all of them are.
                                        if (taidelOB.is_brand_join == 1) {
                                            for (int i = 0; i < addressList.size(); i++) {
                                                AddressOB addressOB = addressList.get(i);
                                                if (addressOB.is_brand_join == 1) {
                                                    addressOBs.add(addressOB);
                                                }
                                            }
                                        } else {
                                            addressOBs.addAll(addressList);
                                        }
                                        // The adapter is only refreshed while the address dialog
                                        // is open; otherwise the list just waits for the next time
                                        // it is shown.
                                        if (commonDialog1 != null && commonDialog1.isShowing()) {
                                            addressListAdapter.replaceData(addressOBs);
                                        }
                                    }

                                }

                                return;
                            }else if (ob.resultCode == 10) {

                                Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                finish();
                                Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                // Any other code shows the server message, and a null message
                                // shows as "null" instead of throwing.
                                ToastUtil.show(ob.resultMessage + "");
                            }

                        }
                    }

                    @Override
                    public void onReqFailed(String result) {
                        ToastUtil.show("收货地址更新失败");
                        closeProgress();
                    }
                });
    }


    /**
     * 更新分享按钮
     *
     * @param shareMessageOB
     */
    private void initShare(ShareMessageOB shareMessageOB) {
        // Errors are only logged, so a failure leaves the button as it was.
        try {
            // Hidden when there is no share data or is_share is 0.
            if (shareMessageOB == null || shareMessageOB.getIs_share() == 0) {
                share.setVisibility(View.GONE);
            } else {
                int value = share.getVisibility();
                L.d("GoodsDetailActivity.class", "value==" + value);
                if (value == View.VISIBLE) {// 分享显示的时候
                    share.setVisibility(View.VISIBLE);
                }
                // The share data is kept on the button's tag.
                share.setTag(shareMessageOB);
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "" + e.getMessage());
        }
    }


    /**
     * 更新购物车角标数量
     */
    private void cartGoodCount() {
        try {
            // While there is no model or no login user, the badge keeps its previous state.
            if (modelOB == null) {
                return;
            }
            if (null == app.getmLoginUser()) {
                return;
            }

            if (app.getmLoginUser() == null) {
                return;
            }
            int count = CartBuyUpdateUtils.getInstance(GoodsDetailActivity.this).getCartBuyAllDataCount();
            if (count > 0) {
                tag_badgeview.setVisibility(View.VISIBLE);
                tag_badgeview.setText("" + count);
            } else {
                // INVISIBLE keeps the badge's layout space when the count is 0 or less.
                tag_badgeview.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "cartGoodCount Error:" + e.getMessage());
        }
    }

    /**
     * 获取运费
     *
     * @param goods_num
     * @param goodsId
     */
    private void changeExpressType(String goods_num, String goodsId) {
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);

        // Here a missing login shows a toast, while initAddress returns silently.
        if (app.getmLoginUser() == null) {
            ToastUtil.show("请先登录账号");
            return;
        }
        if (!TextUtils.isEmpty(app.getmLoginUser().id)) {
            params.put("id", "" + app.getmLoginUser().id);
        }
        if (!TextUtils.isEmpty(app.getmLoginUser().token)) {
            params.put("token", "" + app.getmLoginUser().token);
        }

        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                if (expressTypeBean == null) {
                    return;
                }
                params.put("express_type", "" + expressTypeBean.express_id);
            }
        } else {
            params.put("express_type", "" + express_id);
        }

        params.put("goods_id", goodsId);
        params.put("goods_num", goods_num);

        // No request is sent without a delivery address, because to_city and to_province come from
        // it.
        if (addressOB != null) {
            params.put("to_city", "" + addressOB.city_id);                  // 到达的城市id
            params.put("to_province", "" + addressOB.province_id);          // 到达的省份id
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String jsonParams = StringUtils.convertToJsonParams(params);

            app.mOkHttpClientUtils.post(Settings.GET_EXPRESS_FREE, jsonParams,
                    new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e("GoodsDetailActivity.class", "收货单地址:" + result);
                            if (!TextUtils.isEmpty(result)) {
                                ResponseBodyOB ob = JsonUtils.getExpressFree(result);
                                if (ob != null && ob.resultCode == 1) {
                                    BodyOB body = ob.body;
                                    if (body != null) {
                                        // The result is applied according to the dialog state when
                                        // the response arrives, which may differ from the state
                                        // when the request was sent.
                                        if (commonDialog != null) {   // 商品详情规格选择界面
                                            if (commonDialog.isShowing()) {
                                                if (valueOB != null) {
                                                    String price = valueOB.price;
                                                    tvAveragePrice.setVisibility(View.VISIBLE);
                                                    if (!TextUtils.isEmpty(body.express_fee)) {
                                                        expressFee = body.express_fee;
                                                    }
                                                    // express_id 3 hides the fare and the shipping
                                                    // address row inside the dialog.
                                                    if (expressTypeBean.express_id == 3) {
                                                        tvFare.setVisibility(View.INVISIBLE);
                                                        ll_shipping_address.setVisibility(View.GONE);
                                                    } else {
                                                        tvFare.setVisibility(View.VISIBLE);
                                                        tvFare.setText("含运费：" + expressFee);
                                                        ll_shipping_address.setVisibility(View.VISIBLE);
                                                    }
                                                    // Both "0.00" and "0" count as free shipping, and
                                                    // then the unit price is just the item price.
                                                    if (!expressFee.equals("0.00") && !expressFee.equals("0")) {
                                                        // A count of "0" or an empty count returns before
                                                        // the division, so the fare text is already updated
                                                        // but the average price text is left as it was.
                                                        if (goods_num.equals("0") || TextUtils.isEmpty(goods_num)) {
                                                            return;
                                                        }
                                                        // The freight is spread over the items and rounded
                                                        // to 2 places. For example, a fee of 10.00 for 3
                                                        // items gives 3.33, and with a price of 25.50 the
                                                        // text reads 28.83 per guige.
                                                        double singlePrice = BigDecimalUtils.div(Double.valueOf(expressFee), Double.valueOf(goods_num), 2);
                                                        // Unless brand join display is enabled, the price is
                                                        // shown as "****".
                                                        if (isBrandJoinEnable) {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s",
                                                                    BigDecimalUtils.add(Double.valueOf(price).doubleValue(),
                                                                            singlePrice), bodyBean.base_info.guige));
                                                        } else {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
                                                        }
                                                    } else {
                                                        if (isBrandJoinEnable) {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "" + price, bodyBean.base_info.guige));
                                                        } else {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
                                                        }
                                                    }
                                                } else {
                                                    tvAveragePrice.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // With the dialog created but closed, the fee is
                                                // taken from the body without the empty check used
                                                // above.
                                                expressFee = body.express_fee;
                                                tvFreight.setText("含运费：" + expressFee);
                                            }
                                        } else {
                                            // On the page itself, express_id 3 is shown as a
                                            // pickup point, and expressFee keeps its previous
                                            // value.
                                            if (express_id == 3) {
                                                tv_delivery_mode.setText("自提点：。。。");
                                                ll_freight.setVisibility(View.GONE);
                                                tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                            } else {
                                                expressFee = body.express_fee;
                                                tv_delivery_mode.setText("配送:");
                                                ll_freight.setVisibility(View.VISIBLE);
                                                tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                tvFreight.setText(expressFee);
                                            }
                                        }
                                    }
                                }
                            }


                        }

                        @Override
                        public void onReqFailed(String result) {

                        }
                    });


        }
    }

    /**
     * 更新商品参数与优惠券信息
     *
     * @param taidel
     */
    private void initCouponsShop(GoodsTaidelOB taidel) {
        // Each divider is shown only when its own row and some later row both have text, so no
        // divider follows the last row. The area, date and expiry rows are only ever made visible
        // here. Any exception is only printed, so the rows after it may stay unfilled.
        try {
            String productDate = taidel.product_date; // 生产日期
            String productArea = taidel.product_area;// 产地
            String expiryDate = taidel.expiry_date;                   //保质期

            if (!TextUtils.isEmpty(taidel.brand_name)) {// 品牌名称
                brandName.setText("" + taidel.brand_name);
                // Example: with a brand and only an expiry date, line one is shown and lines two
                // and three stay hidden.
                if (isShowLineOne(productArea, productDate, expiryDate)) {
                    view_line1.setVisibility(View.VISIBLE);
                } else {
                    view_line1.setVisibility(View.GONE);
                }
            } else {
                view_line1.setVisibility(View.GONE);
            }

            if (!TextUtil.isEmpty(productArea)) {            //产地
                rl_producing_area.setVisibility(View.VISIBLE);
                producing_area_value.setText("" + productArea);
                if (isShowLineTwo(productDate, expiryDate)) {
                    view_line2.setVisibility(View.VISIBLE);
                } else {
                    view_line2.setVisibility(View.GONE);
                }
            } else {
                view_line2.setVisibility(View.GONE);
            }

            if (!TextUtil.isEmpty(productDate)) {          //生产日期
                rl_goods_params_data.setVisibility(View.VISIBLE);
                this.productDate.setText("" + productDate);
                if (!TextUtils.isEmpty(expiryDate)) {
                    view_line3.setVisibility(View.VISIBLE);
                } else {
                    view_line3.setVisibility(View.GONE);
                }
            } else {
                view_line3.setVisibility(View.GONE);
            }
            if (!TextUtil.isEmpty(expiryDate)) {
                rl_quality_guarantee_period.setVisibility(View.VISIBLE);
                quality_guarantee_period_value.setText("" + expiryDate);
            }
            // The coupon row shows when either flag is nonzero, but each inner layout shows only
            // when its flag is exactly 1.
            int couponCount = taidel.has_can_use_coupon;
            int shopCouony = taidel.has_can_use_voucher;       //shopCounpony ==0 is can be not use
            if (couponCount == 0 && shopCouony == 0) {
                goodsCouponsTicket.setVisibility(View.GONE);
                goodsParamsLine.setVisibility(View.GONE);
            } else {
                goodsCouponsTicket.setVisibility(View.VISIBLE);
                // The parameter line stays GONE in both branches.
                goodsParamsLine.setVisibility(View.GONE);
                if (couponCount == 1) {
                    pandaCouponLayout.setVisibility(View.VISIBLE);
                    pandaCoupon.setText("" + taidel.coupon_show);
                }
                if (shopCouony == 1) {
                    pandaShopCouponLayout.setVisibility(View.VISIBLE);
                    pandaShopCoupon.setText("" + taidel.voucher_show);
                }
                checkVoucherCouponCate(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any of the three values has text.
     */
    private boolean isShowLineOne(String productArea, String productDate, String expiryDate) {
        if (!TextUtils.isEmpty(productArea)
                || !TextUtils.isEmpty(productDate)
                || !TextUtils.isEmpty(expiryDate)) {
            return true;
        }
        return false;
    }

    private boolean isShowLineTwo(String productDate, String expiryDate) {
        if (!TextUtils.isEmpty(productDate)
                || !TextUtils.isEmpty(expiryDate)) {
            return true;
        }
        return false;
    }

    /**
     * Only the expiry date matters, the same rule applied inline to view_line3.
     */
    private boolean isShowLineThree(String productDate, String expiryDate) {
        if (!TextUtils.isEmpty(expiryDate)) {
            return true;
        }
        return false;
    }


}
