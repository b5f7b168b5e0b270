package com.ixvanex.elec.pandemimi.list_type;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import cn.sollarix.widget.pickimage.util.ScreenUtils;
import cn.sollarix.widget.util.TextUtil;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.BigDecimalUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB.ExpressTypeBean;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.sina.weibo.sdk.utils.LogUtil;
import java.util.List;
import java.util.Map;

/**
 * This is the goods detail screen. Express options are shown either in the page's own group or in
 * the dialog's group, depending on whether commonDialog exists.
 */
@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private App app;
    @ViewInject(id = R.id.tv_delivery_address)
    private TextView tvDeliveryAddress;
    /**
     * Written only while the dialog is showing. The page uses tvDeliveryAddress.
     */
    private TextView tvDeliveryAddress1;
    @ViewInject(id = R.id.rb_express_type)
    RadioGroup rb_express_type;
    /**
     * The dialog's option group. The page uses rb_express_type.
     */
    private RadioGroup rbExpressType;
    @ViewInject(id = R.id.ll_freight)
    LinearLayout ll_freight;
    @ViewInject(id = R.id.tv_Freight)
    TextView tvFreight;
    @ViewInject(id = R.id.tv_delivery_mode)
    TextView tv_delivery_mode;
    private TextView tvSendTo; // 配送：
    private TextView tvFare;// 运费：
    private AddressOB addressOB;
    /**
     * This is kept as text and compared literally against "0.00" and "0" when the average price is
     * shown.
     */
    private String expressFee = "0.00";
    private GoodsTaidelOB taidelOB;
    private GoodsPopBean.BodyBean bodyBean;
    private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;
    /**
     * The current choice in the dialog branch. It is matched by express_id, not by object, when
     * options reload.
     */
    private GoodsTaidelOB.ExpressTypeBean expressTypeBean;
    private CommonDialog commonDialog;
    private TextView tvAveragePrice;//折合单价

    private boolean isBrandJoinEnable = false;
    /**
     * The quantity field read in the dialog branch. The page branch reads et_amount.
     */
    private EditText etAmount;
    private String goodsId = "";
    @ViewInject(id = R.id.et_amount)
    private EditText et_amount;
    @ViewInject(id = R.id.tv_delivery_method_tips)
    private TextView tvDeliveryMethodTips;

    /**
     * -1 means no express type is selected on the page. Any other value is a server express_id.
     */
    private int express_id = -1;

    // 获取可选的配送方式，并生成对应的选项按钮
    public void getExpressType() {
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        // String concatenation turns a null field into the text "null" rather than leaving the
        // parameter out.
        params.put("id", "" + app.getmLoginUser().id);
        params.put("token", "" + app.getmLoginUser().token);
        params.put("goods_id", "" + taidelOB.goods_id);
        params.put("to_city", "" + addressOB.city_id);
        params.put("to_province", "" + addressOB.province_id);
        // The verify value is computed before it is put into the map, so it covers only the
        // parameters above it. Adding a parameter after this line leaves it out of the verify
        // value.
        String verify = StringUtils.convertToVerify(params);
        params.put("verify", verify);
        String json_params = StringUtils.convertToJsonParams(params);
        app.mOkHttpClientUtils.post(Settings.GET_EXPRESS_TYPE, json_params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e("GoodsDetailActivity.class", "收货单地址:" + result);
                if (!TextUtils.isEmpty(result)) {
                    ResponseBodyOB bodyOB = JsonUtils.getExpressType(result);
                    // Only resultCode 1 updates the UI. Any other code, an empty body, or a failed
                    // request leaves the existing buttons as they are.
                    if (bodyOB != null && bodyOB.resultCode == 1) {
                        BodyOB body = bodyOB.body;
                        if (body != null) {
                            final List<ExpressTypeBean> express_type = body.express_type;
                            // A non-null dialog sends the options to the dialog's group, and only
                            // while the dialog is showing. A null dialog sends them to the page's
                            // own group. A dialog that exists but is hidden gets no change.
                            if (commonDialog != null) {
                                if (commonDialog.isShowing()) {
                                    rbExpressType.setVisibility(View.VISIBLE);
                                    // The check is cleared before the children are removed, so the
                                    // group holds no checked id for a button that no longer
                                    // exists.
                                    rbExpressType.clearCheck();
                                    rbExpressType.removeAllViews();
                                    ScreenUtils.initScreen(GoodsDetailActivity.this);
                                    // Each button is 68dp wide. In the dialog the gap is 5dp; on
                                    // the page it is 16.5dp.
                                    int btnWith = ScreenUtils.dp2px(68f);
                                    int rightMargin = ScreenUtils.dp2px(5f);
                                    for (int i = 0; i < express_type.size(); i++) {
                                        // A fresh button is inflated for every option on every
                                        // load, because the group is emptied above.
                                        final RadioButton rb = (RadioButton) View.inflate(GoodsDetailActivity.this, R.layout.layout_express_delivery, null);
                                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(btnWith, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.rightMargin = rightMargin;
                                        rb.setLayoutParams(layoutParams);
                                        final ExpressTypeBean expressTypeBean = express_type.get(i);
                                        rb.setText(expressTypeBean.express_name);
                                        // The tag holds the list index. The listener reads it back
                                        // to find the bean in express_type, so the tag must stay
                                        // in step with the list order.
                                        rb.setTag(i);
                                        // The server's express_id becomes the view id. RadioGroup
                                        // keeps its single checked button by view id, and the
                                        // earlier selection is matched by this same id.
                                        rb.setId(expressTypeBean.express_id);
                                        if (expressTypeBean.can_choose == 1) { // 是否可选物流
                                            rb.setEnabled(true);
                                            // A selection kept from an earlier load takes priority
                                            // and is matched by express_id. With no kept
                                            // selection, the first item flagged is_choose becomes
                                            // the current one. Later items are then compared
                                            // against it.
                                            if (GoodsDetailActivity.this.expressTypeBean != null) {
                                                if (GoodsDetailActivity.this.expressTypeBean.express_id == expressTypeBean.express_id) {
                                                    rb.setChecked(true);
                                                    if (expressTypeBean.is_self == 1) {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("自提点：。。。");// 自提点
                                                        } else {
                                                            tv_delivery_mode.setText("自提点：。。。");// 自提点
                                                            ll_freight.setVisibility(View.GONE);
                                                            tvDeliveryAddress.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("配送");
                                                        } else {
                                                            tv_delivery_mode.setText("配送" + ":");
                                                            ll_freight.setVisibility(View.VISIBLE);
                                                            tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                        }
                                                        // A preselected delivery type asks for its fee
                                                        // straight away. A preselected pickup type does not
                                                        // make this call in the dialog.
                                                        if (!TextUtil.isEmpty(goodsId)) {
                                                            String goods_num = etAmount.getText().toString();
                                                            changeExpressType(goods_num, goodsId);
                                                        }
                                                    }
                                                } else if (expressTypeBean.is_choose == 1) {
                                                    GoodsDetailActivity.this.expressTypeBean = expressTypeBean;
                                                    rb.setChecked(true);
                                                    if (expressTypeBean.is_self == 1) {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("自提点：。。。");
                                                            tvFare.setText("含运费：0.0");
                                                            // The pickup address is shown only when self_extract
                                                            // exists. An empty address clears the text.
                                                            if (bodyBean.base_info.self_extract != null) {
                                                                if (!TextUtils.isEmpty(bodyBean.base_info.self_extract.address)) {
                                                                    tvDeliveryAddress1.setText(bodyBean.base_info.self_extract.address);
                                                                } else {
                                                                    tvDeliveryAddress1.setText("");
                                                                }
                                                            }
                                                        } else {
                                                            tv_delivery_mode.setText("自提点：。。。:");// 自提点
                                                            ll_freight.setVisibility(View.GONE);
                                                            tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                                        }
                                                    } else {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("配送：");
                                                        } else {
                                                            tv_delivery_mode.setText("配送" + ":");
                                                            ll_freight.setVisibility(View.VISIBLE);
                                                            tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                        }

                                                        if (!TextUtil.isEmpty(goodsId)) {
                                                            String goods_num = etAmount.getText().toString();
                                                            changeExpressType(goods_num, goodsId);
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (expressTypeBean.is_choose == 1) {
                                                    GoodsDetailActivity.this.expressTypeBean = expressTypeBean;
                                                    rb.setChecked(true);
                                                    if (expressTypeBean.is_self == 1) {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("自提点");// 自提点
                                                            tvFare.setText("含运费：0.0");
                                                            // With no self_extract, the address line keeps its
                                                            // previous text.
                                                            if (bodyBean.base_info.self_extract != null) {
                                                                if (!TextUtils.isEmpty(bodyBean.base_info.self_extract.address)) {
                                                                    tvDeliveryAddress1.setText(bodyBean.base_info.self_extract.address);
                                                                } else {
                                                                    tvDeliveryAddress1.setText("");
                                                                }
                                                            }
                                                        } else {
                                                            tv_delivery_mode.setText("自提点:");// 自提点
                                                            ll_freight.setVisibility(View.GONE);
                                                            tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                                        }
                                                    } else {
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("配送:");
                                                        } else {
                                                            tv_delivery_mode.setText("配送" + ":");
                                                            ll_freight.setVisibility(View.VISIBLE);
                                                            tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                        }
                                                        if (!TextUtil.isEmpty(goodsId)) {
                                                            String goods_num = etAmount.getText().toString();
                                                            changeExpressType(goods_num, goodsId);
                                                        }
                                                    }
                                                } else {
                                                    // An available option that is neither kept nor
                                                    // flagged as default starts unchecked.
                                                    rb.setChecked(false);
                                                }
                                            }
                                        } else { // 是否可选物流
                                            rb.setEnabled(false);
                                            rb.setChecked(false);
                                            // A kept selection that has become unavailable is
                                            // dropped, and its fee is reset to "0.00". The summary
                                            // after the loop then treats the dialog as having no
                                            // selection.
                                            if (GoodsDetailActivity.this.expressTypeBean != null && GoodsDetailActivity.this.expressTypeBean.express_id == expressTypeBean.express_id) {
                                                GoodsDetailActivity.this.expressTypeBean = null;
                                                GoodsDetailActivity.this.expressFee = "0.00";
                                            }
                                        }
                                        // The listener is attached only after the initial
                                        // setChecked calls, so preselecting a button never fires
                                        // it. That is why those branches call changeExpressType
                                        // themselves.
                                        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    // The bean is looked up by the tag index, which
                                                    // matches the loop's own bean for this button.
                                                    int index = Integer.valueOf(String.valueOf(rb.getTag()));
                                                    GoodsDetailActivity.this.expressTypeBean = express_type.get(index);
                                                    // express_id is kept in step with the bean so the
                                                    // page's group can preselect the same option on its
                                                    // next load.
                                                    GoodsDetailActivity.this.express_id = GoodsDetailActivity.this.expressTypeBean.express_id;
                                                    String goods_num = etAmount.getText().toString();
                                                    // is_self == 1 marks a pickup point. The dialog
                                                    // shows the pickup address instead of a delivery
                                                    // region.
                                                    if (expressTypeBean.is_self == 1) { // 自提点
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("自提点");
                                                            tvFare.setText("含运费：0.0");
                                                            if (expressTypeBean != null) {
                                                                if (!TextUtils.isEmpty(bodyBean.base_info.express_fee)) {
                                                                    // The dialog's base fare text comes from
                                                                    // base_info.express_fee when it is present, and
                                                                    // otherwise falls back to a fixed zero.
                                                                    tvFare.setText("含运费：" + bodyBean.base_info.express_fee);
                                                                } else {
                                                                    tvFare.setText("含运费：00.0");
                                                                }
                                                                tvDeliveryAddress1.setText(bodyBean.base_info.self_extract != null && bodyBean.base_info.self_extract.address != null ? bodyBean.base_info.self_extract.address : "");
                                                            }
                                                        } else {
                                                            tv_delivery_mode.setText("自提点：。。。");// 自提点
                                                            tvFreight.setVisibility(View.GONE);
                                                            ll_freight.setVisibility(View.INVISIBLE);
                                                        }

                                                    } else { // 配送
                                                        if (commonDialog.isShowing()) {
                                                            tvSendTo.setText("配送:");
                                                            if (addressOB != null) {
                                                                // Builds "province city district " from whichever
                                                                // parts are present, each followed by a space. If
                                                                // all are empty, the previous address text stays.
                                                                StringBuffer buffer = new StringBuffer();
                                                                if (!TextUtils.isEmpty(addressOB.province_name)) {
                                                                    buffer.append(addressOB.province_name + " ");
                                                                }
                                                                if (!TextUtils.isEmpty(addressOB.city_name)) {
                                                                    buffer.append(addressOB.city_name + " ");
                                                                }
                                                                if (!TextUtils.isEmpty(addressOB.district_name)) {
                                                                    buffer.append(addressOB.district_name + " ");
                                                                }
                                                                if (!TextUtils.isEmpty(buffer)) {
                                                                    tvDeliveryAddress1.setText(buffer.toString());
                                                                }
                                                            }
                                                        } else {
                                                            tvFreight.setVisibility(View.VISIBLE);
                                                            tv_delivery_mode.setText("配送:");
                                                            ll_freight.setVisibility(View.VISIBLE);
                                                        }
                                                    }

                                                    // The attribute selector is refreshed only once a
                                                    // sale attribute value has been chosen.
                                                    if (valueOB != null) {
                                                        updateArrtSelector();
                                                    }
                                                    // The fee is requested again for the current
                                                    // quantity whenever a goods id is known.
                                                    if (!TextUtil.isEmpty(goodsId)) {
                                                        changeExpressType(goods_num, goodsId);
                                                    }
                                                }
                                            }
                                        });
                                        rbExpressType.addView(rb);
                                    } // for循环结束
                                    // No usable selection is left after the loop. The dialog falls
                                    // back to the current expressFee and the per-unit price
                                    // summary.
                                    if (GoodsDetailActivity.this.expressTypeBean == null) {
                                        if (commonDialog != null) {
                                            if (commonDialog.isShowing()) {
                                                updateArrtSelector();
                                                tvFare.setVisibility(View.VISIBLE);
                                                tvFare.setText("含运费：" + expressFee);
                                                if (valueOB != null) {
                                                    String price = valueOB.price;
                                                    tvAveragePrice.setVisibility(View.VISIBLE);
                                                    // Only the exact strings "0.00" and "0" count as a
                                                    // zero fee. Any other text, including "0.0", takes
                                                    // the per-unit freight path.
                                                    if (!expressFee.equals("0.00") && !expressFee.equals("0")) {
                                                        // 这种情况是运费不为0

                                                        String goods_num = etAmount.getText().toString().trim();

                                                        // A quantity of exactly "0", or an empty one, is
                                                        // rejected before the division. This return leaves
                                                        // onReqSuccess entirely, so the average price keeps
                                                        // its earlier text.
                                                        if (goods_num.equals("0") || TextUtils.isEmpty(goods_num) == true) {
                                                            return;
                                                        }

                                                        // Freight is spread across the quantity and added to
                                                        // the unit price. For example, expressFee "10.00"
                                                        // with quantity "4" gives 2.5, and a price of "12.5"
                                                        // then shows 15.0.
                                                        double fare_div = BigDecimalUtils.div(Double.valueOf(expressFee), Double.valueOf(goods_num), 2);

                                                        // Without brand-join access, the price is masked as
                                                        // "****" but the unit from guige is still shown.
                                                        if (isBrandJoinEnable) {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", BigDecimalUtils.add(Double.valueOf(price).doubleValue(), fare_div), bodyBean.base_info.guige));
                                                        } else {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
                                                        }

                                                    } else {
                                                        // 这种情况是运费正好为0，则折合单价就是单价
                                                        if (isBrandJoinEnable) {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", price + "", bodyBean.base_info.guige));
                                                        } else {
                                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", "****", bodyBean.base_info.guige));
                                                        }
                                                    }
                                                } else {
                                                    tvAveragePrice.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            ll_freight.setVisibility(View.VISIBLE);
                                            tvFreight.setText(expressFee);
                                        }
                                    } else {
                                        // Reached when a selection is still in place after the
                                        // loop. The tip is recoloured and the freight row hidden.
                                        tvDeliveryMethodTips.setTextColor(Color.parseColor("#E93421"));
                                        ll_freight.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rb_express_type.clearCheck();
                                rb_express_type.removeAllViews();
                                ScreenUtils.initScreen(GoodsDetailActivity.this);
                                int btnWith = ScreenUtils.dp2px(68f);
                                int leftRightMargin = ScreenUtils.dp2px(16.5f);
                                for (int i = 0; i < express_type.size(); i++) {
                                    final RadioButton rb = (RadioButton) View.inflate(GoodsDetailActivity.this, R.layout.layout_express_delivery, null);
                                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(btnWith, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.rightMargin = leftRightMargin;
                                    rb.setLayoutParams(layoutParams);
                                    final ExpressTypeBean expressTypeBean = express_type.get(i);
                                    rb.setText(expressTypeBean.express_name);
                                    rb.setTag(i);
                                    rb.setId(expressTypeBean.express_id);
                                    if (expressTypeBean.can_choose == 1) { // 是否可选物流
                                        rb.setEnabled(true);
                                        if (express_id == expressTypeBean.express_id) {
                                            rb.setChecked(true);
                                            if (expressTypeBean.is_self == 1) {
                                                tv_delivery_mode.setText("自提点：。。。");// 自提点
                                                ll_freight.setVisibility(View.GONE);
                                                tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                            } else {
                                                tv_delivery_mode.setText("配送" + ":");
                                                ll_freight.setVisibility(View.VISIBLE);
                                                tvDeliveryAddress.setVisibility(View.VISIBLE);
                                            }
                                            // On the page, a preselected option asks for its fee
                                            // whether it is pickup or delivery.
                                            if (!TextUtil.isEmpty(goodsId)) {
                                                String goods_num = et_amount.getText().toString();
                                                changeExpressType(goods_num, goodsId);
                                            }
                                        } else {
                                            if (expressTypeBean.is_choose == 1) {
                                                GoodsDetailActivity.this.expressTypeBean = expressTypeBean;
                                                GoodsDetailActivity.this.express_id = expressTypeBean.express_id;
                                                rb.setChecked(true);
                                                if (expressTypeBean.is_self == 1) {
                                                    tv_delivery_mode.setText("自提点：。。。");// 自提点
                                                    ll_freight.setVisibility(View.GONE);
                                                    tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                                } else {
                                                    tv_delivery_mode.setText("配送" + ":");
                                                    ll_freight.setVisibility(View.VISIBLE);
                                                    tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                }
                                                if (!TextUtil.isEmpty(goodsId)) {
                                                    String goods_num = et_amount.getText().toString();
                                                    changeExpressType(goods_num, goodsId);
                                                }
                                            } else {
                                                // An available option with no flag and no matching
                                                // express_id starts unchecked.
                                                rb.setChecked(false);
                                            }
                                        }
                                    } else { // 是否可选物流
                                        rb.setEnabled(false);
                                        rb.setChecked(false);
                                        // An unavailable kept selection resets express_id to the
                                        // -1 sentinel. The check after the loop then shows the tip
                                        // in red.
                                        if (GoodsDetailActivity.this.express_id == expressTypeBean.express_id) {
                                            GoodsDetailActivity.this.express_id = -1;
                                        }
                                    }
                                    // The listener is attached after the initial checks, so they
                                    // do not trigger it. The preselection branches above request
                                    // the fee themselves.
                                    rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (isChecked) {
                                                int index = Integer.valueOf(String.valueOf(rb.getTag()));
                                                GoodsDetailActivity.this.expressTypeBean = express_type.get(index);
                                                GoodsDetailActivity.this.express_id = GoodsDetailActivity.this.expressTypeBean.express_id;
                                                String goods_num = et_amount.getText().toString();
                                                if (expressTypeBean.is_self == 1) {
                                                    tv_delivery_mode.setText("自提点:");// 自提点
                                                    ll_freight.setVisibility(View.GONE);
                                                    tvDeliveryAddress.setVisibility(View.INVISIBLE);
                                                } else {
                                                    tv_delivery_mode.setText("配送" + ":");
                                                    ll_freight.setVisibility(View.VISIBLE);
                                                    tvDeliveryAddress.setVisibility(View.VISIBLE);
                                                }
                                                if (valueOB != null) {
                                                    updateArrtSelector();
                                                }
                                                if (!TextUtil.isEmpty(goodsId)) {
                                                    changeExpressType(goods_num, goodsId);
                                                }
                                            }
                                        }
                                    });
                                    rb_express_type.addView(rb);
                                }
                                LogUtil.d("express_id:", express_id + "");
                                // express_id still -1 after the loop means nothing could be
                                // selected, so the tip is recoloured and the freight row hidden.
                                if (express_id != -1) {
                                    String goods_num = et_amount.getText().toString();
                                } else {
                                    tvDeliveryMethodTips.setTextColor(Color.parseColor("#E93421"));
                                    ll_freight.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request is only logged, so the previous options and selection stay on
                // screen.
                L.d("GoodsDetailActivity.class", errorMsg);
            }
        });
    }
}
