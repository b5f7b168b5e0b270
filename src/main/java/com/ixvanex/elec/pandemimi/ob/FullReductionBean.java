/*
 * Models a full-reduction promotion reply as nested beans. Beyond the BaseBean fields, the body
 * groups a base record of name, banners and color, a list of goods entries, and two lists of shop
 * entries under cut_money and discount. Data goes in and out only through the setters and getters,
 * and none of them copies, checks or derives anything. Each list getter therefore hands back the
 * stored list itself and returns null until its setter runs. Every nested class is an inner class,
 * so each instance keeps a link to an enclosing instance and is created through outer.new.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class FullReductionBean extends BaseBean {


    /**
     * Null until setBody runs, so callers reading getBody().getBase() or the lists must check for
     * that first.
     */
    private FullReductionBody body;

    public FullReductionBody getBody() {
        return body;
    }

    public void setBody(FullReductionBody body) {
        this.body = body;
    }

    /**
     * Each of the four parts is set independently, so any of them may be null while the others
     * hold data.
     */
    public class FullReductionBody{

        private FullReductionBaseInfo base;
        private List<FullReductionGoodsListInfo> goods_list;
        private List<FullReductionCutoneyInfo> cut_money;
        private List<FullReductionDiscountInfo> discount;

        /**
         * Returns the stored list, so changes made through it show up in this body.
         */
        public List<FullReductionDiscountInfo> getDiscount() {
            return discount;
        }

        public void setDiscount(List<FullReductionDiscountInfo> discount) {
            this.discount = discount;
        }

        /**
         * Like the other list getters, this returns null, not an empty list, when the setter was
         * never called.
         */
        public List<FullReductionCutoneyInfo> getCut_money() {
            return cut_money;
        }

        public void setCut_money(List<FullReductionCutoneyInfo> cut_money) {
            this.cut_money = cut_money;
        }

        public List<FullReductionGoodsListInfo> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<FullReductionGoodsListInfo> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * Returns null until setBase runs, so read the fields inside only after a null check.
         */
        public FullReductionBaseInfo getBase() {
            return base;
        }

        public void setBase(FullReductionBaseInfo base) {
            this.base = base;
        }
    }

    /**
     * Text-only promotion header: every field is a String, including color, which is kept as given
     * and never parsed here.
     */
    public class FullReductionBaseInfo{

        private String full_reduction_name;
        private String index_banner;
        private String full_reduction_banner;
        private String color;

        public String getFull_reduction_name() {
            return full_reduction_name;
        }

        public void setFull_reduction_name(String full_reduction_name) {
            this.full_reduction_name = full_reduction_name;
        }

        public String getIndex_banner() {
            return index_banner;
        }

        public void setIndex_banner(String index_banner) {
            this.index_banner = index_banner;
        }

        public String getFull_reduction_banner() {
            return full_reduction_banner;
        }

        public void setFull_reduction_banner(String full_reduction_banner) {
            this.full_reduction_banner = full_reduction_banner;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * One promoted item. Prices are Strings and must be parsed before any arithmetic. The int
     * flags and counts read 0 when a value was never set, which cannot be told apart from an
     * explicit 0.
     */
    public class FullReductionGoodsListInfo{

        /**
         * An int here, while GoodSaleAttrOB and GoodAttrListOB hold goods_id as a String, so
         * matching items across them needs a conversion.
         */
        private int goods_id;
        private int channel_id;
        private int has_attr;
        private int num;
        private int sold_num;
        private int small_num;
        private String title;
        private String channel_name;
        private String guige;
        private String photo;
        /**
         * A String, so a value such as "12.50" must be parsed, for example with BigDecimal, before
         * it is compared with original_price.
         */
        private String price;
        private String original_price;
        private int sales_quota;
        /**
         * Kept separately from reduction_type; nothing here keeps the two consistent.
         */
        private int is_full_reduction;
        private String reduction_txt;
        private String reduction_type;
        /**
         * Typed as the private ButtonBean. Code outside FullReductionBean can call getButton but
         * cannot name that type or call its getButton and getTxt on the result; only code in this
         * file can read the button text.
         */
        private ButtonBean button;
        private int is_brand_join;
        private int brand_join_can_buy;

        public ButtonBean getButton() {
            // Returns the stored ButtonBean itself, or null until setButton runs.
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

        public String getReduction_type() {
            return reduction_type;
        }

        public void setReduction_type(String reduction_type) {
            this.reduction_type = reduction_type;
        }

        /**
         * Private and nested in an inner class, so it can only be created by code inside
         * FullReductionBean, through an existing FullReductionGoodsListInfo.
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

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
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

        public int getSmall_num() {
            return small_num;
        }

        public void setSmall_num(int small_num) {
            this.small_num = small_num;
        }

        public int getSales_quota() {
            return sales_quota;
        }

        public void setSales_quota(int sales_quota) {
            this.sales_quota = sales_quota;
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

    }

    /**
     * One shop entry in the cut_money list. Its fields match FullReductionDiscountInfo one for
     * one, but the two types are distinct and not interchangeable.
     */
    public class FullReductionCutoneyInfo{
        private String reduction_txt;
        private int shop_id;
        private String shop_name;
        private String shop_logo;

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getReduction_txt() {
            return reduction_txt;
        }

        public void setReduction_txt(String reduction_txt) {
            this.reduction_txt = reduction_txt;
        }
    }

    /**
     * Same four fields as FullReductionCutoneyInfo but a separate type, so a method written for
     * one list does not accept entries from the other.
     */
    public class FullReductionDiscountInfo{
        private String reduction_txt;
        private int shop_id;
        private String shop_name;
        private String shop_logo;

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getReduction_txt() {
            return reduction_txt;
        }

        public void setReduction_txt(String reduction_txt) {
            this.reduction_txt = reduction_txt;
        }
    }
}
