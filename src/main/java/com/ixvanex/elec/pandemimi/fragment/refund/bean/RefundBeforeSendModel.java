/*
 * Holds a response listing refund applications made before shipment. The body wraps a list, and
 * each application carries its ids, shop, amount, status, goods and button labels. Nothing here
 * sets the fields, so a getter returns null, or 0 for an int, when its field was never filled.
 */
package com.ixvanex.elec.pandemimi.fragment.refund.bean;

import com.ixvanex.elec.pandemimi.ob.BaseBean;
import java.util.List;

/**
 * 发货前申请model类
 */
public class RefundBeforeSendModel extends BaseBean {
    /**
     * Null when not filled, so getBody().getList() needs a null check.
     */
    private RefundBeforeBody body;

    public RefundBeforeBody getBody() {
        return body;
    }

    public static class RefundBeforeBody {
        private List<RefundBeforeSend> list;

        public List<RefundBeforeSend> getList() {
            return list;
        }
    }

    public static class RefundBeforeSend {
        private int apply_id;
        private int order_id;
        private String shop_name;
        /**
         * The amount stays a String; nothing here parses it into a number.
         */
        private String apply_amount;
        private int status;
        private String status_name;
        /**
         * goods and button can each be null, and they are returned as stored, not copied.
         */
        private List<Goods> goods;
        private String[] button;

        public int getApply_id() {
            return apply_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getApply_amount() {
            return apply_amount;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        public String[] getButton() {
            return button;
        }
    }

    public static class Goods {
        private String goods_name;
        private String attr_show;
        /**
         * Price and unit are kept as text, while the quantity is an int that defaults to 0.
         */
        private String goods_unit_price;
        private String goods_unit;
        private String goods_image;
        private int goods_num;

        public String getGoods_name() {
            return goods_name;
        }

        public String getAttr_show() {
            return attr_show;
        }

        public String getGoods_unit_price() {
            return goods_unit_price;
        }

        public String getGoods_unit() {
            return goods_unit;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public int getGoods_num() {
            return goods_num;
        }
    }
}
