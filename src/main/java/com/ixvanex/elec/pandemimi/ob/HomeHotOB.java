/*
 * Holds one hot goods item for the home page: ids, pictures, name, price, sales, promotion and
 * brand flags, and a button. Two constructors fill it, and they differ only in whether brand_pic
 * and num are passed.
 */
package com.ixvanex.elec.pandemimi.ob;

public class HomeHotOB {
    public String goods_id;
    public String goods_pic;
    public String photo;
    public String goods_name;
    public String price;
    /**
     * The sales count is kept as a String, exactly as given.
     */
    public String sold_num;
    public String guige;
    public int isFullReduction; // 1-满减
    public String reductionTxt; //已满xx 减xx
    public String reductionType; //1-满减
    public int num;//限购数量
    public int is_brand_join; // 是否参与品牌活动
    public String brand_pic; // 品牌图标
    public int brand_join_can_buy; // 品牌活动商品是否可以购买 0 不可以 1 可以
    /**
     * Null unless the caller passes a button.
     */
    public ButtonStringBean button;

    /**
     * brand_pic sits between goods_name and price, and all three are Strings, so a wrong order
     * still compiles; num is the ninth argument.
     */
    public HomeHotOB(String goods_id, String goods_pic, String photo, String goods_name,String brand_pic, String price, String sold_num,String guige,int num,int isFullReduction,String reductionTxt,String reductionType,int is_brand_join,int brand_join_can_buy,ButtonStringBean button) {
        this.goods_id = goods_id;
        this.goods_pic = goods_pic;
        this.photo = photo;
        this.goods_name = goods_name;
        this.brand_pic = brand_pic;
        this.price = price;
        this.sold_num = sold_num;
        this.guige = guige;
        this.reductionTxt = reductionTxt;
        this.reductionType = reductionType;
        this.num = num;
        this.isFullReduction = isFullReduction;
        this.is_brand_join = is_brand_join;
        this.brand_join_can_buy = brand_join_can_buy;
        this.button = button;
    }

    /**
     * Leaves brand_pic null and num at 0, so callers that read the purchase cap should expect 0
     * from this path.
     */
    public HomeHotOB(String goods_id, String goods_pic, String photo, String goods_name, String price, String sold_num,String guige,int isFullReduction,String reductionTxt,String reductionType,int is_brand_join,int brand_join_can_buy,ButtonStringBean button) {
        this.goods_id = goods_id;
        this.goods_pic = goods_pic;
        this.photo = photo;
        this.goods_name = goods_name;
        this.price = price;
        this.sold_num = sold_num;
        this.guige = guige;
        this.reductionTxt = reductionTxt;
        this.reductionType = reductionType;
        this.isFullReduction = isFullReduction;
        this.is_brand_join = is_brand_join;
        this.brand_join_can_buy = brand_join_can_buy;
        this.button = button;
    }

    /**
     * Prints goods_name under the label title and skips guige, the number fields and the promotion
     * fields.
     */
    @Override
    public String toString() {
        return "HomeHotOB{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_pic='" + goods_pic + '\'' +
                ", title='" + goods_name + '\'' +
                ", brand_pic='" + brand_pic + '\'' +
                ", price='" + price + '\'' +
                ", sold_num='" + sold_num + '\'' +
                '}';
    }
}
