package com.ixvanex.elec.pandemimi.list_type;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.base.support.annotation.RootLayout;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private App app;
    private GoodsPopBean.BodyBean bodyBean;
    private GoodsTaidelOB taidelOB;
    private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;
    private String goodsId = "";
    //true为秒杀，false为普通

    private boolean isNormalOrSeckill = true;
    private EditText etAmount;
    private Drawable drawableSelect, unSelectdrawable;
    private int dip2pxValue1, dip2pxValue2;
    private AddressOB addressOB;


    private RadioGroup rg_tag,rbExpressType;
    private RadioButton rb_seckill_peice,rb_normali_price;
    private TextView tvAveragePrice,tvSendTo,tvDeliveryAddress1,tvFare;

    private TextView pop_price,pop_tip;

    private ImageView popGoodsImage;

    private FloatPopGoodView pop_content;

    /**
     * Rebuilds the spec popup from bodyBean. When both spec kinds exist, isNormalOrSeckill picks
     * the promotional lists (flag 0) or the normal lists (flag 1). The combination 0/0 only resets
     * image, price, stock and amount.
     */
    private void setPopDataForRefrsh(TextView popStock) {
        if (popGoodsImage!=null)
            app.imageLoader.displayImage(bodyBean.base_info.photo,popGoodsImage);
        if (!TextUtils.isEmpty(bodyBean.base_info.price))
            setPopPrice(pop_price,bodyBean.base_info.price);
        // Stock is shown next to the price and is refreshed whenever the popup data is rebuilt.
        popStock.setText(String.format("（库存：%d）",bodyBean.base_info.num));
        String savePrice = bodyBean.base_info.price;
        tvAveragePrice.setVisibility(View.GONE);
        // Every refresh resets the amount to the item's minimum sale count.
        etAmount.setText(taidelOB.small_num+"");
        //既有选择规格显示，也有促销规格显示。
        if (bodyBean.has_sale_attr==1&bodyBean.has_sale_attr_discount==1){
            rg_tag.setVisibility(View.VISIBLE);
            rb_seckill_peice.setVisibility(View.VISIBLE);
            rb_normali_price.setVisibility(View.VISIBLE);
            if (isNormalOrSeckill) {
                //秒杀
                tvAveragePrice.setVisibility(View.GONE);
                tvFare.setVisibility(View.GONE);

                rg_tag.check(R.id.rb_seckill_peice);

                // In the two-kind case, the previous selection and attribute names are cleared
                // before the list check. So empty lists still leave the popup cleared.
                pop_content.setSlectViewString(new HashMap<>());
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // before the drawable is attached.
                unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                rb_normali_price.setCompoundDrawables(null, null, null,unSelectdrawable);
                rb_seckill_peice.setCompoundDrawables(null, null, null, drawableSelect);
                pop_content.setAttrNameList(new ArrayList<>());
                if (checkNull(bodyBean.sale_attr_show_discount,bodyBean.sale_attr_value_discount))return;
                setPopContentData(popStock,bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount, 0);
            } else {
                //普通
                tvAveragePrice.setVisibility(View.GONE);
                tvFare.setVisibility(View.GONE);

                pop_content.setSlectViewString(new HashMap<>());

                rg_tag.check(R.id.rb_normali_price);

                unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                rb_normali_price.setCompoundDrawables(null, null, null,drawableSelect);
                rb_seckill_peice.setCompoundDrawables(null, null, null, unSelectdrawable);
                pop_content.setAttrNameList(new ArrayList<>());
                if (checkNull(bodyBean.sale_attr_show,bodyBean.sale_attr_value))return;
                setPopContentData(popStock,bodyBean.sale_attr_show, bodyBean.sale_attr_value, 1);
            }
        }else if (bodyBean.has_sale_attr==0&bodyBean.has_sale_attr_discount==1){
            // Here nothing in pop_content is cleared before the lists are checked.
            handleSelectType(bodyBean,1);
            if (checkNull(bodyBean.sale_attr_show_discount,bodyBean.sale_attr_value_discount))return;
            setPopContentData(popStock, bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount, 0);
        }else if (bodyBean.has_sale_attr==1&bodyBean.has_sale_attr_discount==0){
            handleSelectType(bodyBean,3);
            if (checkNull(bodyBean.sale_attr_show,bodyBean.sale_attr_value))return;
            setPopContentData(popStock,bodyBean.sale_attr_show, bodyBean.sale_attr_value, 1);
        }
    }


    /**
     * 1 shows only the promotional button and checks it. 2 checks the normal button. 3 hides the
     * whole group. Any other value changes nothing.
     */
    private void handleSelectType(GoodsPopBean.BodyBean body, int flag) {
        switch (flag){
            case 1:
                /*仅有促销规格*/
                rg_tag.setVisibility(View.VISIBLE);
                rb_seckill_peice.setVisibility(View.VISIBLE);
                rb_normali_price.setVisibility(View.GONE);
                rb_seckill_peice.setChecked(true);
                rb_seckill_peice.setCompoundDrawables(null,null,null,drawableSelect);
                rb_normali_price.setCompoundDrawables(null,null,null,unSelectdrawable);
                break;
            case 2:
                rg_tag.setVisibility(View.VISIBLE);
                rg_tag.check(R.id.rb_normali_price);
                unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                rb_normali_price.setCompoundDrawables(null, null, null,drawableSelect);
                rb_seckill_peice.setCompoundDrawables(null, null, null, unSelectdrawable);
                break;
            case 3:
                rg_tag.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * True when either list is null or empty. Callers then return without filling the popup.
     */
    private boolean checkNull(List<GoodsPopBean.BodyBean.SaleAttrShowBean> sale_attr_show, List<GoodsPopBean.BodyBean.SaleAttrValueBean> sale_attr_value) {
        if (sale_attr_show == null||sale_attr_show.size()==0||sale_attr_value==null||sale_attr_value.size()==0)return true;
        return false;
    }


    /**
     * Shared by both click handlers and kept between clicks. When the decrease handler finds the
     * count below the minimum, it leaves this unchanged, so the previous click's value is written
     * back to the field.
     */
    private int currentCount = 0;

    private void setPopGoodsCountClick(LinearLayout llDereduce, LinearLayout llAdd, TextView tvDereduce, TextView tvAdd) {

        llDereduce.setOnClickListener(v -> {
            tvAdd.setClickable(true);
            if (pop_tip != null) pop_tip.setVisibility(View.GONE);
            String amount=etAmount.getText().toString();
            GoodsPopBean.BodyBean.SaleAttrValueBean goodValueOB = pop_content.getGoodValueOB();
            if (goodValueOB!=null){
                // An empty field returns before parsing. Otherwise the text is expected to hold
                // digits only.
                if (amount.isEmpty())return;
                int currentStoke = Integer.parseInt(amount);//当前数量
                int goodsStoke = Integer.valueOf(goodValueOB.num);//总库存
                int minSales = Integer.valueOf(goodValueOB.small_num);//最小可售
                int size = GetRightCountUtil.getInstance().getDecreaseGoodsRightCount(currentStoke, minSales, minSales);
                // Order matters. No stock wins first, then a minimum above stock, then the
                // comparison of the stepped count with the minimum.
                if (goodsStoke == 0) {
                    currentCount = 0;
                    if (pop_tip != null) {
                        pop_tip.setText("暂无库存");
                        pop_tip.setVisibility(View.VISIBLE);
                    }
                } else if (Integer.valueOf(goodValueOB.small_num) > goodsStoke && goodsStoke > 0) {
                    // With stock above 0 but below the minimum, the count is set to the minimum
                    // even though it exceeds the stock, and the tip is shown.
                    currentCount = Integer.valueOf(goodValueOB.small_num);
                    if (pop_tip != null) {
                        pop_tip.setText("最低起购数为" + goodValueOB.small_num);
                        pop_tip.setVisibility(View.VISIBLE);
                    }
                } else if (size > Integer.valueOf(goodValueOB.small_num)) {
                    //当前数量大于最小可售
                    currentCount =  size;
                    if (pop_tip != null) {
                        pop_tip.setVisibility(View.GONE);
                    }
                } else if (size == Integer.valueOf(goodValueOB.small_num)) {
                    //当前数量等于最小可售
                    currentCount = size;
                    if (pop_tip != null) {
                        pop_tip.setText("最低起购数为" + goodValueOB.small_num);
                        pop_tip.setVisibility(View.VISIBLE);
                    }
                } else {
                    //当前数量小于最小可售
                    if (pop_tip != null) {
                        pop_tip.setText("最低起购数为" + goodValueOB.small_num);
                        pop_tip.setVisibility(View.VISIBLE);
                    }
                }
                setText(currentCount+"");
                // Postage is recalculated from the valueOB field's goods_id, not from the spec
                // just read from pop_content.
                if (valueOB != null && !TextUtils.isEmpty(valueOB.goods_id)) {
                    changeExpressType(currentCount+"", valueOB.goods_id);
                }

            }else{
                if (pop_tip != null) {
                    pop_tip.setVisibility(View.VISIBLE);
                    pop_tip.setText("请选择完商品规格");
                }
            }
            // Each handler re-enables the other side's TextView on entry and disables its own
            // partner on exit. The click listeners sit on the LinearLayouts.
            tvAdd.setClickable(false);
        });
        llAdd.setOnClickListener(v -> {
            tvDereduce.setClickable(true);
            if (pop_tip != null) pop_tip.setVisibility(View.GONE);
            String amount=etAmount.getText().toString();
            GoodsPopBean.BodyBean.SaleAttrValueBean goodValueOB = pop_content.getGoodValueOB();
            if (goodValueOB!=null) {
                // sales_quota is parsed before the empty-amount check, so it must be numeric even
                // when the field is empty. 0 means no purchase limit.
                int maxSales=Integer.parseInt(goodValueOB.sales_quota);//最大售卖值
                if (amount.isEmpty())return;
                int currentStoke = Integer.parseInt(amount);//当前数量
                int minSales = Integer.valueOf(goodValueOB.small_num);//最小可售
                int size = GetRightCountUtil.getInstance().getIncreaseGoodsRightCount(currentStoke, minSales, minSales);
                // No stock always forces the count to 0 and shows the tip, whatever the quota is.
                if (Integer.valueOf(goodValueOB.num) == 0) {
                    //暂无库存.
                    currentCount=0;
                    if (pop_tip != null) {
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("暂无库存");
                    }
                } else if (Integer.parseInt(goodValueOB.small_num) > Integer.valueOf(goodValueOB.num) && Integer.valueOf(goodValueOB.num) > 0) {
                    //库存数小于最小售卖基数
                    currentCount = Integer.parseInt(goodValueOB.small_num);
                    if (pop_tip != null) {
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("购买数不能高于库存数,且为" + goodValueOB.small_num + "的倍数");
                    }
                } else if (maxSales != 0) {
                    //最大售卖系数不为0的时候显示限制数量
                    if (maxSales > Integer.valueOf(goodValueOB.num)) {
                        //最大售卖值大于现存货
                        if (size >= Integer.valueOf(goodValueOB.num)) {
                            //当前数值大于等于库存数
                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(
                                    Integer.valueOf(goodValueOB.num), Integer.valueOf(goodValueOB.small_num),
                                    Integer.valueOf(goodValueOB.small_num)
                            );
                            if (pop_tip != null) {
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("购买数不能高于库存数,且为" + goodValueOB.small_num + "的倍数");
                            }
                        } else {
                            currentCount = size;
                        }
                    } else {
                        //最大售卖值小于等于现存货
                        if (size >= maxSales) {
                            //当前数值大于等于最大售卖数
                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(maxSales, Integer.valueOf(goodValueOB.small_num), Integer.valueOf(goodValueOB.small_num));
                            if (pop_tip != null) {
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("最高限购数为" + maxSales+",且为" + goodValueOB.small_num + "的倍数");
                            }
                        } else {
                            currentCount = size;
                        }
                    }
                } else {
                    //最大售卖系数为0，不显示限制数量
                    if (size > Integer.valueOf(goodValueOB.num)) {
                        //当前数量大于库存量,返回按库存计算的可购数
                        currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(Integer.valueOf(goodValueOB.num), Integer.valueOf(goodValueOB.small_num), Integer.valueOf(goodValueOB.small_num));
                        if (pop_tip != null) {
                            pop_tip.setVisibility(View.VISIBLE);
                            pop_tip.setText("购买数不能高于库存数,且为" + goodValueOB.small_num + "的倍数");
                        }
                    } else {
                        currentCount = size;
                    }
                }

                setText(currentCount+"");
                if (valueOB != null && !TextUtils.isEmpty(valueOB.goods_id)) {
                    changeExpressType(currentCount+"", valueOB.goods_id);
                }
            }else {
                if (pop_tip != null) {
                    pop_tip.setVisibility(View.VISIBLE);
                    pop_tip.setText("请选择完商品规格");
                }
                L.e("GoodsDetailActivity.class","GoodValueOB 空指针");
            }
            // Only the increase path refreshes the attribute selector.
            updateArrtSelector();
            tvDereduce.setClickable(false);
        });
    }

    private void setPopGoodsAddress(RelativeLayout rlDeliveryAddress){
        // A missing base_info, missing default address or empty street address all show the same
        // red prompt.
        if (bodyBean.base_info == null) {
            tvDeliveryAddress1.setText("请添加收货地址");
            tvDeliveryAddress1.setTextColor(Color.parseColor("#E93421"));
        } else {
            if (bodyBean.base_info.default_address == null) {
                tvDeliveryAddress1.setText("请添加收货地址");
                tvDeliveryAddress1.setTextColor(Color.parseColor("#E93421"));
            } else {
                if (TextUtils.isEmpty(bodyBean.base_info.default_address.address)) {
                    tvDeliveryAddress1.setText("请添加收货地址");
                    tvDeliveryAddress1.setTextColor(Color.parseColor("#E93421"));
                } else {
                    StringBuffer stringBuffer= new StringBuffer();
                    stringBuffer.append(bodyBean.base_info.default_address.province_name);
                    stringBuffer.append(" ");
                    stringBuffer.append(bodyBean.base_info.default_address.city_name);
                    stringBuffer.append(" ");
                    stringBuffer.append(bodyBean.base_info.default_address.district_name);
                    // After the appends the buffer always holds at least the two separator spaces,
                    // so this test does not fail.
                    if (!TextUtils.isEmpty(stringBuffer)){
                        tvDeliveryAddress1.setText(stringBuffer.toString());
                        tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                        if (!TextUtils.isEmpty(goodsId)){
                            // goodsId must hold digits when it is not empty, and only a positive
                            // id triggers the postage re-query. The re-query reads the addressOB
                            // from the previous call, because addressOB is only replaced further
                            // down. On the first call addressOB is null, so no query is sent.
                            if (Integer.parseInt(goodsId)>0)
                                //重新查询邮费
                                if (addressOB!=null){
                                    setDialogSaleDistri(addressOB.province_id,addressOB.city_id,goodsId);
                                }
                        }
                    }
                    tvSendTo.setVisibility(View.VISIBLE);
                    rbExpressType.setVisibility(View.VISIBLE);
                    rlDeliveryAddress.setVisibility(View.VISIBLE);
                    List<GoodsTaidelOB.ExpressTypeBean> express_type = bodyBean.base_info.express_type;
                    // The default address is copied into an AddressOB, and its numeric ids are
                    // turned into strings for later postage queries.
                    AddressOB tempAddress = new AddressOB();
                    if (bodyBean.base_info.default_address != null) {
                        GoodsPopBean.DefaultAddress default_address = bodyBean.base_info.default_address;
                        tempAddress.address = default_address.address;
                        tempAddress.city_id = "" + default_address.city_id;
                        tempAddress.city_name = default_address.city_name;
                        tempAddress.consignee = default_address.consignee;
                        tempAddress.district_id = "" + default_address.district_id;
                        tempAddress.district_name = default_address.district_name;
                        tempAddress.id = "" + default_address.id;
                        tempAddress.is_default = default_address.is_default;
                        tempAddress.mobile = default_address.mobile;
                        tempAddress.province_id = "" + default_address.province_id;
                        tempAddress.province_name = default_address.province_name;
                        addressOB = tempAddress;
                    }
                }
            }
        }
    }
}
