/*
 * Wraps a response of frequently bought goods: a result code, a message and a list of BodyBean
 * items, all private with plain getters and setters. Each BodyBean carries one goods item with
 * stock, minimum order, price strings, multi-spec flag, cart count, channel, brand activity flags,
 * button, spec text and promotion fields. Nothing is computed; values are whatever the setters or
 * a binder assign, and body stays null until set.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class OftenBuyOB {

    private int resultCode;
    private String resultMessage;
    private List<BodyBean> body;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes are seen by
     * every other holder of this object.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Static nested class, so it can be created without an OftenBuyOB instance; its fields use
     * snake_case except the three promotion fields.
     */
    public static class BodyBean {
        /**
         * goods_id : 7
         * title : 测试标题
         * sold_num : 销售量
         * photo : 商品图片
         * price : 9.99
         * small_num : 最小起订量
         * num : 库存
         * has_attr : 商品是否具有多规格 -- 0:否 1:是
         * cart_num : 购物车数量（has_attr=0时需要）
         * original_price : 3.55
         * channel_id:商品的渠道类型
         */

        private int goods_id;
        private String title;
        private int sold_num;
        private String photo;
        private String price;
        /**
         * small_num and num are ints, so a quantity can be checked against the minimum order and
         * stock directly, while the price fields are Strings and need parsing.
         */
        private int small_num;
        private int num;
        /**
         * Per the note, cart_num is needed only when has_attr is 0; nothing here ties the two
         * values together.
         */
        private int has_attr;
        private int cart_num;
        private String original_price;
        private int channel_id;
        // 品牌商活动
        private int is_brand_join;
        // 是否可购买：0.不是 1.可购买
        private int brand_join_can_buy;
        /**
         * button is a ButtonStringBean object, unlike the String button in
         * OftenBuySubjectOB.BodyBean.
         */
        private ButtonStringBean button;
        // 规格
        private String attr_show;

        // 满减类型  0无  1满减  3减免邮费  2随机立减
        private int isFullReduction;
        // 促销类型：0无促销   1满减 2随机立减  3免邮
        private String reductionType;
        // 促销内容文字
        private String reductionTxt;

        /**
         * The promotion fields use camelCase names (isFullReduction, reductionType, reductionTxt)
         * unlike the snake_case rest, so anything binding by field name expects those exact keys.
         * isFullReduction is an int code while reductionType is a String code, so compare them
         * with 1 and "1" respectively.
         */
        public String getReductionTxt() {
            return reductionTxt;
        }

        public void setReductionTxt(String reductionTxt) {
            this.reductionTxt = reductionTxt;
        }

        public String getReductionType() {
            return reductionType;
        }

        public void setReductionType(String reductionType) {
            this.reductionType = reductionType;
        }

        public int getIsFullReduction() {
            return isFullReduction;
        }

        public void setIsFullReduction(int isFullReduction) {
            this.isFullReduction = isFullReduction;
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

        public ButtonStringBean getButton() {
            return button;
        }

        public void setButton(ButtonStringBean button) {
            this.button = button;
        }

        public String getAttr_show() {
            return attr_show;
        }

        public void setAttr_show(String attr_show) {
            this.attr_show = attr_show;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSold_num() {
            return sold_num;
        }

        public void setSold_num(int sold_num) {
            this.sold_num = sold_num;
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

        public int getSmall_num() {
            return small_num;
        }

        public void setSmall_num(int small_num) {
            this.small_num = small_num;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getHas_attr() {
            return has_attr;
        }

        public void setHas_attr(int has_attr) {
            this.has_attr = has_attr;
        }

        public int getCart_num() {
            return cart_num;
        }

        public void setCart_num(int cart_num) {
            this.cart_num = cart_num;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public int getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        /**
         * Prints only the fields listed in the note above; the brand flags, button, attr_show and
         * promotion fields are left out of the output.
         */
        @Override
        public String toString() {
            return "BodyBean{" +
                    "goods_id=" + goods_id +
                    ", title='" + title + '\'' +
                    ", sold_num=" + sold_num +
                    ", photo='" + photo + '\'' +
                    ", price='" + price + '\'' +
                    ", small_num=" + small_num +
                    ", num=" + num +
                    ", has_attr=" + has_attr +
                    ", cart_num=" + cart_num +
                    ", original_price='" + original_price + '\'' +
                    ", channel_id=" + channel_id+
                    '}';
        }
    }
}
