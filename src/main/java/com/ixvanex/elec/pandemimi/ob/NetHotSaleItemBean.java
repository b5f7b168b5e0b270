/*
 * Holds one goods card for a home page list: channel, ids, image, name, price, sales, stock, unit,
 * minimum order, promotion codes and text, brand activity flags, rebate and proprietary flags and
 * a button. All fields are private with getters and setters. Most accessors are named after their
 * field, but the minimum order and stock accessors use other names. Prices stay Strings, while
 * counts and flags are ints.
 */
package com.ixvanex.elec.pandemimi.ob;

/*
 * 首页数据bean
 */
public class NetHotSaleItemBean {
    //有商品操作的通用字段  channel_id：商品的渠道类型，决定商品进入详情页展示的详情类型
    private int channel_id;
    //渠道名称
    private String channel_name;
    //商品id
    private int goods_id;
    //商家id
    private int shop_id;
    //商品图片
    private String goods_image;
    //商品名称
    private String goods_name;
    //商品价格
    private String goods_price;
    //商品销售数量
    private int sold_num;
    //商品库存
    private int stock;
    //商品单位
    private String goods_unit;
    //起订量
    private int min_limit_num;
    //满减类型  0无  1满减  3减免邮费  2随机立减  4赠送物品
    private int is_full_reduction;
    //促销类型：0无促销   1满减 2随机立减  3免邮  4立赠
    private String reduction_type;
    //促销内容文字
    private String reduction_txt;
    //是否参加品牌商活动：0.不是 1.是
    private int is_brand_join;
    //是否可购买：0.不是 1.可购买
    private int brand_join_can_buy;

    //0,不是返利商品 1.是返利商品
    private int is_rebates;
    //是否是专营：0代表否  1代表是  
    private int is_proprietary;
    private ButtonStringBean button;

    /**
     * Reads and writes min_limit_num under the name small_num, matching OftenBuyOB.BodyBean's
     * getSmall_num. There is no getMin_limit_num, so accessor-based binding sees a property called
     * small_num while field-based binding sees min_limit_num.
     */
    public int getSmall_num() {
        return min_limit_num;
    }

    public void setSmall_num(int small_num) {
        this.min_limit_num = small_num;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * getNum and setNum map to stock, so num here means stock, the same meaning num has in
     * OftenBuyOB.BodyBean; there is no getStock.
     */
    public int getNum() {
        return stock;
    }

    public void setNum(int num) {
        this.stock = num;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public int getSold_num() {
        return sold_num;
    }

    public void setSold_num(int sold_num) {
        this.sold_num = sold_num;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_unit() {
        return goods_unit;
    }

    public void setGoods_unit(String goods_unit) {
        this.goods_unit = goods_unit;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * is_full_reduction is an int code and reduction_type a String with the same code list, 1 full
     * reduction through 4 gift, so test them against 1 and "1" respectively.
     */
    public int getIs_full_reduction() {
        return is_full_reduction;
    }

    public void setIs_full_reduction(int is_full_reduction) {
        this.is_full_reduction = is_full_reduction;
    }

    public String getReduction_type() {
        return reduction_type;
    }

    public void setReduction_type(String reduction_type) {
        this.reduction_type = reduction_type;
    }

    public String getReduction_txt() {
        return reduction_txt;
    }

    public void setReduction_txt(String reduction_txt) {
        this.reduction_txt = reduction_txt;
    }

    /**
     * is_brand_join and brand_join_can_buy are meant as 0/1 ints, but nothing here checks the
     * range, so any int set is stored.
     */
    public int getIs_brand_join() {
        return is_brand_join;
    }

    public void setIs_brand_join(int is_brand_join) {
        this.is_brand_join = is_brand_join;
    }

    public int getBrand_join_can_buy() {
        return brand_join_can_buy;
    }

    public void setBrand_join_can_buy(int brand_join_can_buy) {
        this.brand_join_can_buy = brand_join_can_buy;
    }

    public int getIs_rebates() {
        return is_rebates;
    }

    public void setIs_rebates(int is_rebates) {
        this.is_rebates = is_rebates;
    }

    public int getIs_proprietary() {
        return is_proprietary;
    }

    public void setIs_proprietary(int is_proprietary) {
        this.is_proprietary = is_proprietary;
    }

    /**
     * Returns the stored ButtonStringBean reference, which is null until setButton runs.
     */
    public ButtonStringBean getButton() {
        return button;
    }

    public void setButton(ButtonStringBean button) {
        this.button = button;
    }
}
