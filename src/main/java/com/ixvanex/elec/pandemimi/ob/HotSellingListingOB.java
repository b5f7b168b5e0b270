/*
 * Holds one hot selling goods row: id, title, photo, prices, sales, spec, promotion flags and
 * texts, purchase cap and a button. Two constructors fill it, and the short one sets only the
 * seven String fields.
 */
package com.ixvanex.elec.pandemimi.ob;

public class HotSellingListingOB {
    public String goods_id;
    public String title;
    public String photo;
    public String price;
    public String original_price;
    public String sold_num;
    public String guige;
    public int is_rebates;//是否有返利活动（1有，2无)
    public int is_proprietary;//是否自营商品（1是，2否）
    public String reduction_txt;//"reduction_txt": "（满200减8）"	满减促销显示文本（有该字段，显示满减按钮）
    public String reduction_type;
    public int num;//限购数量
    public int is_full_reduction; // 1-满减
    public int is_brand_join; // 是否参与品牌活动
    public int brand_join_can_buy; // 品牌活动商品是否可以购买 0 不可以 1 可以
    /**
     * Null after the short constructor.
     */
    public ButtonStringBean button;

    /**
     * The argument order differs from the field order: num comes before isFullReduction, and
     * is_rebates and is_proprietary come last, after button. Swapping two ints or two Strings
     * still compiles.
     */
    public HotSellingListingOB(String goods_id, String title, String photo, String price, String original_price, String sold_num,String guige,int num,int isFullReduction,String reductionTxt,
                               String reductionType,int is_brand_join,int brand_join_can_buy,ButtonStringBean button,int is_rebates, int is_proprietary) {
        this.goods_id = goods_id;
        this.title = title;
        this.photo = photo;
        this.price = price;
        this.original_price = original_price;
        this.sold_num = sold_num;
        this.guige = guige;
        this.reduction_txt = reductionTxt;
        this.reduction_type = reductionType;
        this.num = num;
        this.is_full_reduction = isFullReduction;
        this.is_brand_join = is_brand_join;
        this.brand_join_can_buy = brand_join_can_buy;
        this.button = button;
        this.is_rebates = is_rebates;
        this.is_proprietary = is_proprietary;
    }

    /**
     * Leaves every int at 0, including is_rebates and is_proprietary, and 0 is neither of the
     * values listed in their comments; button and the reduction texts stay null.
     */
    public HotSellingListingOB(String goods_id, String title, String photo, String price, String original_price, String sold_num,String guige) {
        this.goods_id = goods_id;
        this.title = title;
        this.photo = photo;
        this.price = price;
        this.original_price = original_price;
        this.sold_num = sold_num;
        this.guige = guige;
    }

    /**
     * Prints only the seven String fields that the short constructor sets.
     */
    @Override
    public String toString() {
        return "HotSellingListingOB{" +
                "goods_id='" + goods_id + '\'' +
                ", title='" + title + '\'' +
                ", photo='" + photo + '\'' +
                ", price='" + price + '\'' +
                ", original_price='" + original_price + '\'' +
                ", sold_num='" + sold_num + '\'' +
                '}';
    }
}
