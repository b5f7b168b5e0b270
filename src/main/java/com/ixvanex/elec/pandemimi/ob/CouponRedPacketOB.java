/*
 * Holds one coupon or red packet row, or a group row, for a list. It keeps display strings
 * (titles, discount, limit time, status, toast, link), ids for voucher, shop and category, a cut
 * amount as an int, and flags for special status and coupon type. dataType starts at -1, and
 * TYPE_COUNT is a shared static 2 without final. The long constructor fills every instance field
 * in one call, while the empty one leaves dataType at -1 and the rest null or 0.
 */
package com.ixvanex.elec.pandemimi.ob;

public class CouponRedPacketOB {
    /**
     * Static and not final: one value shared by all instances, so reassigning it anywhere changes
     * it for every reader.
     */
    public static int TYPE_COUNT = 2;
    /**
     * Stays -1 until set, which separates an unset row kind from any real kind.
     */
    public int dataType=-1;

    public int use_range;// 优惠券使用范围

    public String discount;
    public String bottom_title;
    public String status;
    public String toast;
    public String link;
    public String bottom_detail;
    public String limit_time_show;
    public String full_money;
    public String groupTitle;//组的标题
    public int voucher_id;// 优惠券id
    public int cate_id;
    public int cate_level;
    public String cate_name;
    public String top_title;
    public int shop_id;// 商铺id
    /**
     * A whole-number amount, while full_money and discount stay as strings.
     */
    public int cut_money;// 优惠券减免金额
    public String right_show;
    public int is_special;// 是否特殊优惠券 1-是  0-否
    public int type;// 优惠券类型 1-店铺 2-商品

    /**
     * The parameter order differs from the field order: shop_id and cut_money come third and
     * fourth, and groupTitle comes last after type, so positional calls must follow this signature
     * exactly.
     */
    public CouponRedPacketOB(int dataType, String top_title, int shop_id, int cut_money, String discount, String full_money, String bottom_title, String limit_time_show,
                             String bottom_detail, String right_show, String status, int voucher_id, int use_range, int cate_id, int cate_level, String cate_name, String toast,
                             int is_special, String link, int type,String groupTitle) {
        this.dataType = dataType;
        this.top_title = top_title;
        this.shop_id = shop_id;
        this.cut_money = cut_money;
        this.discount = discount;
        this.full_money = full_money;
        this.bottom_title = bottom_title;
        this.limit_time_show = limit_time_show;
        this.bottom_detail = bottom_detail;
        this.right_show = right_show;
        this.status = status;
        this.voucher_id = voucher_id;
        this.use_range = use_range;
        this.cate_id = cate_id;
        this.cate_level = cate_level;
        this.cate_name = cate_name;
        this.toast = toast;
        this.is_special = is_special;
        this.link = link;
        this.type = type;
        this.groupTitle = groupTitle;
    }

    public CouponRedPacketOB() {
    }

    @Override
    public String toString() {
        // Prints every instance field; TYPE_COUNT is static, so it is not included.
        return "CouponRedPacketOB{" +
                "dataType=" + dataType +
                ", top_title='" + top_title + '\'' +
                ", shop_id=" + shop_id +
                ", cut_money=" + cut_money +
                ", discount='" + discount + '\'' +
                ", full_money='" + full_money + '\'' +
                ", bottom_title='" + bottom_title + '\'' +
                ", limit_time_show='" + limit_time_show + '\'' +
                ", bottom_detail='" + bottom_detail + '\'' +
                ", right_show='" + right_show + '\'' +
                ", status='" + status + '\'' +
                ", voucher_id=" + voucher_id +
                ", use_range=" + use_range +
                ", cate_id=" + cate_id +
                ", cate_level=" + cate_level +
                ", cate_name='" + cate_name + '\'' +
                ", toast='" + toast + '\'' +
                ", is_special=" + is_special +
                ", link='" + link + '\'' +
                ", type=" + type +
                ", groupTitle='" + groupTitle + '\'' +
                '}';
    }
}
