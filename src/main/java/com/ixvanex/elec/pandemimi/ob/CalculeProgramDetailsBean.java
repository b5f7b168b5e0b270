/*
 * Models a response whose body describes one shop's count-limited activity: a rules type, a small
 * limit count and amount, and a list of goods. Each goods entry carries stock, source and activity
 * prices, brand-join data, per-item minimum and maximum limits, two boolean flags and a default
 * count, all stored without any logic. The outer bean extends BaseBean and exposes the body
 * through a getter and setter, and its toString adds the resultCode and resultMessage that come
 * from BaseBean. Both nested types are inner (non-static) classes, so an instance can only be
 * created through an enclosing CalculeProgramDetailsBean.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class CalculeProgramDetailsBean extends BaseBean {

    /**
     * Non-static inner class, so constructing it directly needs an outer instance, as in outer.new
     * CalculeProgramDetailsBody().
     */
    public class CalculeProgramDetailsBody {
        private String shop_name;
        private int rules_type;
        private int small_limit_num;
        private double small_limit_amount;
        /**
         * Stays null until setGoods runs; getGoods returns this same reference, so a caller that
         * changes the returned list changes this body.
         */
        private List<CalculeProgramDetailsGoodsInfo> goods;

        public int getRules_type() {
            return rules_type;
        }

        public void setRules_type(int rules_type) {
            this.rules_type = rules_type;
        }

        public int getSmall_limit_num() {
            return small_limit_num;
        }

        public void setSmall_limit_num(int small_limit_num) {
            this.small_limit_num = small_limit_num;
        }

        public double getSmall_limit_amount() {
            return small_limit_amount;
        }

        /**
         * The int argument is widened into the double field, e.g. setSmall_limit_amount(9) stores
         * 9 and getSmall_limit_amount() returns 9.0.
         */
        public void setSmall_limit_amount(int small_limit_amount) {
            this.small_limit_amount = small_limit_amount;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public List<CalculeProgramDetailsGoodsInfo> getGoods() {
            return goods;
        }

        public void setGoods(List<CalculeProgramDetailsGoodsInfo> goods) {
            this.goods = goods;
        }

        @Override
        public String toString() {
            // Goods print through List.toString, which calls each entry's own toString in turn; a
            // null list prints as null.
            return "CalculeProgramDetailsBody{" +
                    "shop_name='" + shop_name + '\'' +
                    ", rules_type=" + rules_type +
                    ", small_limit_num=" + small_limit_num +
                    ", small_limit_amount=" + small_limit_amount +
                    ", goods=" + goods +
                    '}';
        }
    }

    /**
     * One entry of the body's goods list; it is also non-static, so it needs an enclosing
     * CalculeProgramDetailsBean to be created.
     */
    public class CalculeProgramDetailsGoodsInfo {
        private int goods_id;
        private String goods_name;
        private String goods_image;
        private int goods_stock;
        private double source_price;
        private double activity_price;
        private String attr_show;
        private int is_brand_join;
        private int brand_join_id;
        private int brand_join_review;
        /**
         * Minimum and maximum purchase counts for the item; nothing here checks that the minimum
         * does not exceed the maximum.
         */
        private int min_limit_num;
        private int max_limit_num;
        /**
         * Both flags keep an is prefix in the field name, but the accessors drop it
         * (isIncrease/setIncrease, isDecrease/setDecrease), so tools that derive property names
         * from accessors see increase and decrease.
         */
        private boolean isIncrease;
        private boolean isDecrease;
        /**
         * Has no initializer, so it reads 0 until setDefaultCount is called.
         */
        private int defaultCount;
        private int can_buy;


        public int getBrand_join_review() {
            return brand_join_review;
        }

        public void setBrand_join_review(int brand_join_review) {
            this.brand_join_review = brand_join_review;
        }

        public int getMin_limit_num() {
            return min_limit_num;
        }

        public void setMin_limit_num(int min_limit_num) {
            this.min_limit_num = min_limit_num;
        }

        public int getMax_limit_num() {
            return max_limit_num;
        }

        public void setMax_limit_num(int max_limit_num) {
            this.max_limit_num = max_limit_num;
        }

        public int getDefaultCount() {
            return defaultCount;
        }

        public void setDefaultCount(int defaultCount) {
            this.defaultCount = defaultCount;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public int getGoods_stock() {
            return goods_stock;
        }

        public void setGoods_stock(int goods_stock) {
            this.goods_stock = goods_stock;
        }

        public double getSource_price() {
            return source_price;
        }

        /**
         * The int parameter is widened into the double field, e.g. 12 is stored and read back as
         * 12.0.
         */
        public void setSource_price(int source_price) {
            this.source_price = source_price;
        }

        public double getActivity_price() {
            return activity_price;
        }

        /**
         * Same widening as the source price setter: 8 is stored and read back as 8.0.
         */
        public void setActivity_price(int activity_price) {
            this.activity_price = activity_price;
        }

        public String getAttr_show() {
            return attr_show;
        }

        public void setAttr_show(String attr_show) {
            this.attr_show = attr_show;
        }

        public int getIs_brand_join() {
            return is_brand_join;
        }

        public void setIs_brand_join(int is_brand_join) {
            this.is_brand_join = is_brand_join;
        }

        public int getBrand_join_id() {
            return brand_join_id;
        }

        public void setBrand_join_id(int brand_join_id) {
            this.brand_join_id = brand_join_id;
        }

        public int getCan_buy() {
            return can_buy;
        }

        public void setCan_buy(int can_buy) {
            this.can_buy = can_buy;
        }

        public boolean isDecrease() {
            return isDecrease;
        }

        public void setDecrease(boolean decrease) {
            isDecrease = decrease;
        }

        public boolean isIncrease() {
            return isIncrease;
        }

        public void setIncrease(boolean increase) {
            isIncrease = increase;
        }

        @Override
        public String toString() {
            // Lists every field except the increase and decrease flags, so those two never show in
            // printed output.
            return "CalculeProgramDetailsGoodsInfo{" +
                    "goods_id=" + goods_id +
                    ", goods_name='" + goods_name + '\'' +
                    ", goods_image='" + goods_image + '\'' +
                    ", goods_stock=" + goods_stock +
                    ", source_price=" + source_price +
                    ", activity_price=" + activity_price +
                    ", attr_show='" + attr_show + '\'' +
                    ", is_brand_join=" + is_brand_join +
                    ", brand_join_id=" + brand_join_id +
                    ", brand_join_review=" + brand_join_review +
                    ", min_limit_num=" + min_limit_num +
                    ", max_limit_num=" + max_limit_num +
                    ", defaultCount=" + defaultCount +
                    ", can_buy=" + can_buy +
                    '}';
        }
    }

    /**
     * Null until setBody runs or a deserializer fills it; getBody returns it as it is.
     */
    private CalculeProgramDetailsBody body;

    public CalculeProgramDetailsBody getBody() {
        return body;
    }

    public void setBody(CalculeProgramDetailsBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Nests the body's toString, so one call prints the shop, the limits and every goods entry
        // along with the inherited resultCode and resultMessage.
        return "CalculeProgramDetailsBean{" +
                "body=" + body +
                ", resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
