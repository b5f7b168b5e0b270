package com.ixvanex.elec.pandemimi.list_type;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.CommonDialog;
import com.base.support.utils.DisplayUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BMButtonBean;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;

import java.util.ArrayList;
import java.util.HashMap;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private ScrollView scrollView;
    @ViewInject(id = R.id.rb_express_type)
    RadioGroup rb_express_type;//是否包邮
    @ViewInject(id = R.id.view_2)
    View view2;

    @ViewInject(id = R.id.btn_decrease)
    private LinearLayout btn_decrease;
    @ViewInject(id = R.id.btn_increase)
    private LinearLayout btn_increase;

    @ViewInject(id = R.id.tv_decrease)
    private TextView tv_decrease;
    @ViewInject(id = R.id.tv_increase)
    private TextView tv_increase;
    @ViewInject(id = R.id.et_amount)
    private EditText et_amount;
    @ViewInject(id = R.id.tv_sale_distri_tip)
    private TextView tv_sale_distri_tip;

    //sku 弹窗
    private LinearLayout llAttrSelected, llAttrSelected2, ll_shipping_address;// sku属性选择
    private RelativeLayout rlPop;// 弹窗
    private TextView tv_buynow, tv_add_cart; // 立即购买 加入购物车
    private CommonDialog commonDialog;
    private GoodsTaidelOB taidelOB;
    private GoodsPopBean.BodyBean bodyBean;
    private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;
    private TextView pop_price, pop_tip, sureBtn, pop_store, buy_now, tv_apply_agent, tv_dialog_sale_distri_tip; // popGoodsprice,提示售罄，地址
    private LayoutInflater inflater;
    private boolean isBrandJoinEnable = false;//品牌商是否可以购买
    private String goodsId = "";
    private ImageView popGoodsImage;
    private TextView popGoodsTitle;
    private FloatPopGoodView pop_content;// sku view
    private EditText etAmount;//数量
    private boolean isRefrsh = false;
    private RelativeLayout rlDeliveryMode; // 配送方式
    private RadioGroup rbExpressType;//是否包邮
    private TextView tvAveragePrice, tvFare, tvDeliveryAddress1, tvSendTo;// 提示包邮、运费、当前收件地址、收货地区
    private LinearLayout ll_sale_distri, ll_select_goods_num, ll_price_category;//经销商面板、数量选择、价格类别
    private RadioButton rb_seckill_peice, rb_normali_price;//秒杀价，非秒杀价
    private RadioGroup rg_tag;
    private boolean isNormalOrSeckill = true;
    private Drawable drawableSelect;
    private Drawable unSelectdrawable;
    private int currentCount = 0; //购买数目
    private boolean isBuyNow = false;

    private AddressOB addressOB;
    private int dip2pxValue1;
    private int dip2pxValue2;

    private LinearLayout ll_addcart_or_buynow;

    /**
     * Opens the SKU dialog. Type 1 is add to cart, 0 is buy now and 2 is restock. Any other value
     * leaves the button visibility and isBrandJoinEnable as they were.
     */
    public void showDialogSku(int type) {//1点的加入购物车，0点的直接购买,2补货
        int is_brand_join = taidelOB.is_brand_join;
        int brand_join_can_buy = taidelOB.brand_join_can_buy;
        BMButtonBean bmButtonBean = taidelOB.bmButtonBean;
        // A new dialog and fresh view references are built whenever there is none or the current
        // one is not showing. The else branch only reuses a dialog that is already on screen.
        if (commonDialog == null || !commonDialog.isShowing()) { // 创建弹框
            // A freshly built dialog loads its data below, so any pending refresh flag is cleared.
            if (isRefrsh) isRefrsh = false;
            // The purchase count restarts at small_num each time the dialog is built.
            currentCount = taidelOB.small_num;
            View goodInfo = inflater.inflate(R.layout.layout_goods_info_buy_pop, null);
            // The height is four fifths of the real screen height, for example 2400 px gives 1920
            // px.
            commonDialog = new CommonDialog.Builder(this, R.style.color_dialog)
                    .setHeight((int) (DisplayUtil.getScreenRealHeight(this) / 5f * 4)).fullWidth()
                    .fromBottom()
                    .setCancelable(true)
                    .setView(goodInfo)
                    .create();
            // The dialog is not shown while the activity is finishing, so no window is attached to
            // an activity that is going away. The listeners and views below are still wired up.
            if (!isFinishing())
                commonDialog.show();

            commonDialog.setOnDismissListener(v2 -> commonDialog.hide());
            commonDialog.setOnCancelListener(v1 -> commonDialog.hide());
            //选择收货地址
            RelativeLayout rlSelectAddress = commonDialog.findViewById(R.id.rl_select_address);
            llAttrSelected = commonDialog.findViewById(R.id.ll_attr_selected);
            ll_shipping_address = commonDialog.findViewById(R.id.ll_shipping_address);
            llAttrSelected2 = commonDialog.findViewById(R.id.ll_attr_selected2);
            popGoodsImage = commonDialog.findViewById(R.id.pop_goods_image);
            scrollView = commonDialog.findViewById(R.id.scroll_view);
            rlPop = commonDialog.findViewById(R.id.rl_pop);
            ll_select_goods_num = commonDialog.findViewById(R.id.ll_select_goods_num);
            ll_price_category = commonDialog.findViewById(R.id.ll_price_category);
            rg_tag = commonDialog.findViewById(R.id.rg_pop_tag);
            rb_normali_price = commonDialog.findViewById(R.id.rb_normali_price);
            rb_seckill_peice = commonDialog.findViewById(R.id.rb_seckill_peice);

            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // bounds must be in place before the price tabs use these drawables.
            drawableSelect.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
            unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue1);
            ll_addcart_or_buynow = commonDialog.findViewById(R.id.ll_addcart_or_buynow);
            tv_add_cart = commonDialog.findViewById(R.id.tv_add_cart);
            tv_buynow = commonDialog.findViewById(R.id.tv_buynow);
            tv_dialog_sale_distri_tip = commonDialog.findViewById(R.id.tv_sale_distri_tip);
            ll_sale_distri = commonDialog.findViewById(R.id.ll_sale_distri);
            buy_now = commonDialog.findViewById(R.id.buy_now);
            tv_apply_agent = commonDialog.findViewById(R.id.tv_apply_agent);
            //关闭按钮
            RelativeLayout deletePopBtn = commonDialog.findViewById(R.id.delete_pop_btn);
            pop_price = commonDialog.findViewById(R.id.pop_price);
            popGoodsTitle = commonDialog.findViewById(R.id.pop_goods_title);
            pop_store = commonDialog.findViewById(R.id.pop_store);
            pop_content = commonDialog.findViewById(R.id.pop_content);
            // These are looked up inside the dialog, so they are separate from the activity fields
            // bound to the same ids.
            LinearLayout btn_decrease2 = commonDialog.findViewById(R.id.btn_decrease);
            LinearLayout btn_increase2 = commonDialog.findViewById(R.id.btn_increase);
            TextView tv_increase2 = commonDialog.findViewById(R.id.tv_increase);
            TextView tv_decrease2 = commonDialog.findViewById(R.id.tv_decrease);
            etAmount = commonDialog.findViewById(R.id.et_amount);
            pop_tip = commonDialog.findViewById(R.id.pop_tip);
            sureBtn = commonDialog.findViewById(R.id.sure_btn);
            LinearLayout llEditText = commonDialog.findViewById(R.id.ll_edit_text);
            tvDeliveryAddress1 = commonDialog.findViewById(R.id.tv_delivery_address);
            tvSendTo = commonDialog.findViewById(R.id.tv_send_to);
            rlDeliveryMode = commonDialog.findViewById(R.id.rl_delivery_mode);
            rbExpressType = commonDialog.findViewById(R.id.rb_express_type);
            tvFare = commonDialog.findViewById(R.id.tv_fare);
            tvAveragePrice = commonDialog.findViewById(R.id.tv_Average_price);

            //秒杀价，非秒杀价选择
            rg_tag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rb_normali_price:
                            isNormalOrSeckill = false;
                            tvAveragePrice.setVisibility(View.GONE);
                            tvFare.setVisibility(View.GONE);
                            pop_content.setSlectViewString(new HashMap<String, String>());
                            rg_tag.check(R.id.rb_normali_price);
                            unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                            rb_normali_price.setCompoundDrawables(null, null, null, drawableSelect);
                            rb_seckill_peice.setCompoundDrawables(null, null, null, unSelectdrawable);
                            pop_content.setAttrNameList(new ArrayList<>());

                            // Returns early when the normal price attributes are missing, leaving
                            // the SKU area empty.
                            if (checkNull(bodyBean.sale_attr_show, bodyBean.sale_attr_value)) {
                                return;
                            }
                            // The last argument is 1 for the normal price set and 0 for the flash
                            // sale set.
                            setPopContentData(pop_store, bodyBean.sale_attr_show, bodyBean.sale_attr_value, 1);
                            break;
                        case R.id.rb_seckill_peice:
                            isNormalOrSeckill = true;
                            tvAveragePrice.setVisibility(View.GONE);
                            tvFare.setVisibility(View.GONE);
                            rg_tag.check(R.id.rb_seckill_peice);
                            pop_content.setSlectViewString(new HashMap<String, String>());
                            unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                            rb_normali_price.setCompoundDrawables(null, null, null, unSelectdrawable);
                            rb_seckill_peice.setCompoundDrawables(null, null, null, drawableSelect);
                            pop_content.setAttrNameList(new ArrayList<>());

                            if (checkNull(bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount)) {//秒杀属性为空
                                return;
                            }
                            setPopContentData(pop_store, bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount, 0);
                            break;
                    }
                }
            });

            //购买按钮
            if (type == 1) {//加入购物车
                isBrandJoinEnable = true;
                ll_addcart_or_buynow.setVisibility(View.GONE);
                sureBtn.setVisibility(View.VISIBLE);
                buy_now.setVisibility(View.GONE);
                tv_apply_agent.setVisibility(View.GONE);
            } else if (type == 0) {//直接购买
                if (is_brand_join == 1) {//品牌商货源
                    if (brand_join_can_buy == 1) {//可购买
                        isBrandJoinEnable = true;
                        ll_addcart_or_buynow.setVisibility(View.VISIBLE);
                        sureBtn.setVisibility(View.GONE);
                        buy_now.setVisibility(View.GONE);
                        tv_apply_agent.setVisibility(View.GONE);
                    } else {//留资 不可购买
                        isBrandJoinEnable = false;
                        ll_addcart_or_buynow.setVisibility(View.GONE);
                        sureBtn.setVisibility(View.GONE);
                        buy_now.setVisibility(View.GONE);
                        tv_apply_agent.setVisibility(View.VISIBLE);
                        setApplyAgentBtnText(bmButtonBean);
                    }
                } else {
                    isBrandJoinEnable = true;
                    ll_addcart_or_buynow.setVisibility(View.VISIBLE);
                    sureBtn.setVisibility(View.GONE);
                    buy_now.setVisibility(View.GONE);
                    tv_apply_agent.setVisibility(View.GONE);
                }

            } else if (type == 2) {//补货
                isBrandJoinEnable = true;
                ll_addcart_or_buynow.setVisibility(View.GONE);
                sureBtn.setVisibility(View.GONE);
                buy_now.setVisibility(View.VISIBLE);
                tv_apply_agent.setVisibility(View.GONE);
            }

            tvAveragePrice.setVisibility(View.GONE);
            //选择收货地址
            rlSelectAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//选择收货地址
                    if (!TextUtils.isEmpty(goodsId)) {
                        // The event label is empty when taidelOB is null. Nothing is sent or
                        // opened while goodsId is empty.
                        buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_多规格弹框选择地址");
                        onDialogSelectAddress(v, goodsId, type);
                    }
                }
            });

            //删除pop
            deletePopBtn.setOnClickListener(view3 -> {
                buryPoint(taidelOB == null ? "" : taidelOB.goods_name + "_关闭多规格商品属性弹框");
                commonDialog.hide();
                // On close, isBuyNow records whether a SKU value had been chosen.
                if (valueOB != null) isBuyNow = true;
                else isBuyNow = false;
            });

            etAmount.setOnClickListener(v -> {
            });
            // Data is loaded first, then the delivery mode, the count buttons and the click
            // handlers for this type.
            setPopDataForRefrsh(pop_store);
            setPopGoodsAddress(rlDeliveryMode);// 配送方式
            setPopGoodsCountClick(btn_decrease2, btn_increase2, tv_increase2, tv_decrease2);
            setViewClick(type, pop_content);
        } else {
            // The distributor panel is refreshed only when a SKU value is chosen and goodsId is
            // non-empty and parses to a positive number. The && stops before parseInt when goodsId
            // is empty.
            if (valueOB != null && !TextUtils.isEmpty(goodsId) && Integer.parseInt(goodsId) > 0) {
                if (addressOB != null)
                    setDialogSaleDistri(addressOB.province_id, addressOB.city_id, goodsId);
            }
            commonDialog.show();
            // A pending refresh reloads the data and then drops the previous SKU choice, so
            // valueOB is null again and the selector is redrawn without it.
            if (isRefrsh) { // 刷新数据
                setPopDataForRefrsh(pop_store);
                setPopGoodsAddress(rlDeliveryMode);
                isRefrsh = false;
                valueOB = null;
                updateArrtSelector();
            }
            //购买按钮

            if (type == 1) {//加入购物车
                if (ll_addcart_or_buynow != null) ll_addcart_or_buynow.setVisibility(View.GONE);
                if (sureBtn != null) sureBtn.setVisibility(View.VISIBLE);
                if (buy_now != null) buy_now.setVisibility(View.GONE);
                if (tv_apply_agent != null) tv_apply_agent.setVisibility(View.GONE);
            } else if (type == 0) {//直接购买
                if (is_brand_join == 1) {//品牌商货源
                    if (brand_join_can_buy == 1) {//可购买
                        if (ll_addcart_or_buynow != null) ll_addcart_or_buynow.setVisibility(View.VISIBLE);
                        if (sureBtn != null) sureBtn.setVisibility(View.GONE);
                        if (buy_now != null) buy_now.setVisibility(View.GONE);
                        if (tv_apply_agent != null) tv_apply_agent.setVisibility(View.GONE);
                    } else {//留资 不可购买
                        if (ll_addcart_or_buynow != null) ll_addcart_or_buynow.setVisibility(View.GONE);
                        if (sureBtn != null) sureBtn.setVisibility(View.GONE);
                        if (buy_now != null) buy_now.setVisibility(View.GONE);
                        if (tv_apply_agent != null) tv_apply_agent.setVisibility(View.VISIBLE);
                        setApplyAgentBtnText(taidelOB.bmButtonBean);
                    }
                } else {
                    if (ll_addcart_or_buynow != null) ll_addcart_or_buynow.setVisibility(View.VISIBLE);
                    if (sureBtn != null) sureBtn.setVisibility(View.GONE);
                    if (buy_now != null) buy_now.setVisibility(View.GONE);
                    if (tv_apply_agent != null) tv_apply_agent.setVisibility(View.GONE);
                }

            } else if (type == 2) {//补货
                if (ll_addcart_or_buynow != null) ll_addcart_or_buynow.setVisibility(View.GONE);
                if (sureBtn != null) sureBtn.setVisibility(View.GONE);
                if (buy_now != null) buy_now.setVisibility(View.VISIBLE);
                if (tv_apply_agent != null) tv_apply_agent.setVisibility(View.GONE);
            }
            // The click handlers are bound again because this call's type may differ from the type
            // the dialog was built with.
            setViewClick(type, pop_content);
        }
    }

}
