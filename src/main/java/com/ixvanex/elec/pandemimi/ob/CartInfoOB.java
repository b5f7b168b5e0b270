/*
 * Models one row of a cart list, which may be a shop header or a goods item. It keeps shop-level
 * fields, product fields, per-spec standard_ fields, reduction data and a count-based discount
 * block side by side in one flat class. The type field selects the row's role and starts at -1,
 * while TYPE_STATUS is a shared static value with no final modifier. Prices, limits and stock
 * mostly arrive as strings, so arithmetic on them needs parsing first, while counts, flags and
 * voucher ids are ints.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class CartInfoOB {
    /**
     * Starts at -1 so a row whose type was never set matches neither TYPE_STATUS nor 0.
     */
    public int type = -1;
    /**
     * Both flags start false, so a new row is neither checked nor marked for deletion until code
     * sets them.
     */
    public boolean isChecled = false;
    public boolean isDetele = false;
    public String company_shop_id;//商户id
    public String company_shop_name;//商户名称
    public String shop_notice;//商户公告
    public String company_logo;//商户logo
    /**
     * Any value other than 0 means the shop has a voucher.
     */
    public int company_has_voucher;//是否拥有优惠券 0为没有
    /**
     * Defaults to 1 rather than 0, so a row built without a status already carries 1.
     */
    public int product_status = 1;//商品状态
    public boolean isShowNotice=false;//是否在listview显示头部分
    public String msg;//此商品不存在商品配送地址中请恢复默认地址，
    public String product_notice;//商品公告,
    public String product_photo;//商品的Logo
    public String product_price;//商品的价钱
    public String product_goods_id;//商品的id
    public int product_cart_num;//商品数量
    /**
     * An int holding the selection value rather than a boolean like isChecled.
     */
    public int is_selected;//选中的时候id
    /**
     * Null until assigned; callers reading it must allow for a missing list.
     */
    public List<String> reduction_txt;//满减的内容,
    public String reduction_flag;//商户的优惠券相关的内容
    public int is_full_reduction;//满减相关的参数,
    public String reduction_mode;//排列规则,
    public String product_goods_name;//商品的
    public String product_limit_num;//商品限购
    public String product_num;//商品库存的数量
    /**
     * A string, not an int, so a comparison has to be against "0" or "1" text.
     */
    public String product_has_attr;//是否具有规格:0,没有规格,只有原价可选,1,有规格,有规格必有原价,
    public String product_original_price;//商品的原价,
    public String product_shop_id;//店铺的ID
    public String product_shop_name;//店铺的名字,
    public String product_specifications;//属性,
    public boolean product_isShowLowBuyCount=false;//是否显示不够最低购买件数
    /**
     * Zero means no single-item voucher; a positive value is itself the voucher id to use.
     */
    public int product_has_voucher;//单品的优惠券:0,没有单品优惠券,>0,有店铺优惠券ID
    public String standard_cart_num;//商品规格:没有数量
    public String standard_price;//商品规格:没有价钱的,
    public String standard_goods_id;//商品规格没有商品ID,
    public String standard_specifications;//商品的数量
    public String standard_original_price;//商品原来的价钱
    /**
     * An int total, unlike the string-typed standard prices beside it, so fractional totals cannot
     * be held here.
     */
    public int standard_total_price;//商品的总原价
    public String standard_attr_num;//属性的数量
    public String standard_attr_show;//属性的排列规则:,
    public String standard_attr_value;//属性的ID:
    /**
     * An int, so an unset quota reads as 0.
     */
    public int sales_quota;//商品剩余的限额,
    public int standard_has_voucher; //商品优惠的活动ID,
    public int product_is_kill;//是否是秒杀商品
    /**
     * Static and not final: every CartInfoOB shares this one value, and reassigning it changes it
     * for all rows.
     */
    public static int TYPE_STATUS = 2;//header type


    //满件折扣的活动 start
    public int jiJian;//满件多少件数
    /**
     * An int like jiJian, while jine below is a float, so only jine can hold fractional amounts.
     */
    public int jiZhong;//折扣多少钱
    public float jine;//折扣的某商品的多少钱
    //满件折扣的活动 end

    public String product_logo;//产品生成的图片

    @Override
    public String toString() {
        // Prints every instance field, including the three discount-block fields with jiZhong
        // before jiJian; the static TYPE_STATUS is not included.
        return "CartInfoOB{" +
                "type=" + type +
                ", isChecled=" + isChecled +
                ", isDetele=" + isDetele +
                ", company_shop_id='" + company_shop_id + '\'' +
                ", company_shop_name='" + company_shop_name + '\'' +
                ", shop_notice='" + shop_notice + '\'' +
                ", company_logo='" + company_logo + '\'' +
                ", company_has_voucher=" + company_has_voucher +
                ", product_status=" + product_status +
                ", isShowNotice=" + isShowNotice +
                ", msg='" + msg + '\'' +
                ", product_notice='" + product_notice + '\'' +
                ", product_photo='" + product_photo + '\'' +
                ", product_price='" + product_price + '\'' +
                ", product_goods_id='" + product_goods_id + '\'' +
                ", product_cart_num=" + product_cart_num +
                ", is_selected=" + is_selected +
                ", reduction_txt=" + reduction_txt +
                ", reduction_flag='" + reduction_flag + '\'' +
                ", is_full_reduction=" + is_full_reduction +
                ", reduction_mode='" + reduction_mode + '\'' +
                ", product_goods_name='" + product_goods_name + '\'' +
                ", product_limit_num='" + product_limit_num + '\'' +
                ", product_num='" + product_num + '\'' +
                ", product_has_attr='" + product_has_attr + '\'' +
                ", product_original_price='" + product_original_price + '\'' +
                ", product_shop_id='" + product_shop_id + '\'' +
                ", product_shop_name='" + product_shop_name + '\'' +
                ", product_specifications='" + product_specifications + '\'' +
                ", product_isShowLowBuyCount=" + product_isShowLowBuyCount +
                ", product_has_voucher=" + product_has_voucher +
                ", standard_cart_num='" + standard_cart_num + '\'' +
                ", standard_price='" + standard_price + '\'' +
                ", standard_goods_id='" + standard_goods_id + '\'' +
                ", standard_specifications='" + standard_specifications + '\'' +
                ", standard_original_price='" + standard_original_price + '\'' +
                ", standard_total_price=" + standard_total_price +
                ", standard_attr_num='" + standard_attr_num + '\'' +
                ", standard_attr_show='" + standard_attr_show + '\'' +
                ", standard_attr_value='" + standard_attr_value + '\'' +
                ", sales_quota=" + sales_quota +
                ", standard_has_voucher=" + standard_has_voucher +
                ", product_is_kill=" + product_is_kill +
                ", jiZhong=" + jiZhong +
                ", jiJian=" + jiJian +
                ", jine=" + jine +
                ", product_logo='" + product_logo + '\'' +
                '}';
    }
}
