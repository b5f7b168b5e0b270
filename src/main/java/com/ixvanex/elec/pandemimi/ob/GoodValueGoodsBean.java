/*
 * Models a goods-list reply: the BaseBean fields plus a body holding a list of GoodValueGoodsBody
 * entries. Each entry is one item with ids, counts, flags, text, String prices and an optional
 * button. All members are private behind plain getters and setters that store and return values
 * unchanged, so the list getter returns the stored list, or null until set. The nested classes are
 * inner classes, so each instance is tied to an enclosing object and is created through outer.new.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class GoodValueGoodsBean extends BaseBean {


    /**
     * Holds the list directly, unlike FullReductionBean, whose body wraps its lists in one object.
     */
    private List<GoodValueGoodsBody> body;

    public List<GoodValueGoodsBody> getBody() {
        return body;
    }

    public void setBody(List<GoodValueGoodsBody> body) {
        this.body = body;
    }

    /**
     * Int fields read 0 and Strings read null for any value never set, so an unset count cannot be
     * told apart from an explicit 0.
     */
    public class GoodValueGoodsBody{

        /**
         * goods_id and shop_id are ints here, while GoodSaleAttrOB holds goods_id as a String, so
         * matching the two needs a conversion.
         */
        private int goods_id;
        private int shop_id;
        private int channel_id;
        private int has_attr;
        private int num;
        private int sold_num;
        private int sales_quota;

        private int small_num;
        /**
         * Read together with brand_join_can_buy; the two are set separately and nothing here keeps
         * them consistent.
         */
        private int is_brand_join;
        private int brand_join_can_buy;

        private String title;
        private String channel_name;
        private String guige;
        private String photo;
        /**
         * Kept as a String, so parse it, for example with BigDecimal, before comparing it with
         * original_price or summing.
         */
        private String price;
        private String original_price;
        private int is_full_reduction;
        private String reduction_txt;
        /**
         * Typed as the private ButtonBean. Outside GoodValueGoodsBean, the result of getButton
         * cannot be named, and its getButton and getTxt cannot be called; only code in this file
         * can read the button text.
         */
        private ButtonBean button;

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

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

        public int getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public int getHas_attr() {
            return has_attr;
        }

        public void setHas_attr(int has_attr) {
            this.has_attr = has_attr;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getSold_num() {
            return sold_num;
        }

        public void setSold_num(int sold_num) {
            this.sold_num = sold_num;
        }

        public int getSales_quota() {
            return sales_quota;
        }

        public void setSales_quota(int sales_quota) {
            this.sales_quota = sales_quota;
        }

        public int getSmall_num() {
            return small_num;
        }

        public void setSmall_num(int small_num) {
            this.small_num = small_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getGuige() {
            return guige;
        }

        public void setGuige(String guige) {
            this.guige = guige;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public int getIs_full_reduction() {
            return is_full_reduction;
        }

        public void setIs_full_reduction(int is_full_reduction) {
            this.is_full_reduction = is_full_reduction;
        }

        public String getReduction_txt() {
            return reduction_txt;
        }

        public void setReduction_txt(String reduction_txt) {
            this.reduction_txt = reduction_txt;
        }

        /**
         * Private inner class of an inner class, so it can only be built by code in this file,
         * through an existing GoodValueGoodsBody.
         */
        private class ButtonBean{
            private String button;
            private String txt;

            public String getButton() {
                return button;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }
        }
    }
}
