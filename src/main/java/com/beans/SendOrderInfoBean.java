/*
 * Holds the order summary sent to customer service: order number, goods name, total price, photo,
 * link and item count, all read-only.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

/**
 * 发送给客服的订单信息
 */
public class SendOrderInfoBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    /**
     * 订单号、商品名、总价、图片、链接、商品总数
     */
    public class BodyBean {
        private String order_sn;
        private String goods_name;
        /**
         * The price stays the string as sent; parse it before any arithmetic.
         */
        private String total_price;
        private String photo;
        private String link;
        /**
         * This holds a count but is typed as a double, so format it before display; printed
         * directly, 3 shows as 3.0.
         */
        private double category_num;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getPhoto() {
            return photo;
        }

        public String getLink() {
            return link;
        }

        public double getCategory_num() {
            return category_num;
        }
    }
}
