/*
 * Holds a parsed response listing one item's refund records: a result code and message wrapping a
 * body that carries one goods summary and a list of refund records. Field names are in snake_case,
 * so a parser that maps by field name needs keys spelled the same way. The getters and setters
 * give plain access with no checks or conversion. GoodsRefundRecordAdapter reads GoodsRecord
 * entries to fill its rows. The toString methods nest, so printing the outer model also prints the
 * goods, each record and each record's button array.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.model;

import java.util.Arrays;
import java.util.List;

/**
* 获取商品的退款记录
*/
public class GoodsRefundRecordModel {
    private int resultCode;
    private String resultMessage;
    /**
     * getBody returns null if no body was set, so goods and list cannot be reached without
     * checking it first.
     */
    private GoodsRefundRecord body;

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

    public GoodsRefundRecord getBody() {
        return body;
    }

    public void setBody(GoodsRefundRecord body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "GoodsRefundRecordModel{" +
                "resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                ", body=" + body +
                '}';
    }

    /**
     * Each instance of this non-static inner class belongs to an enclosing GoodsRefundRecordModel,
     * so building one in code takes outer.new GoodsRefundRecord().
     */
    public class GoodsRefundRecord{
        private Goods goods;

        /**
         * One entry per refund request; GoodsRefundRecordAdapter binds each entry to one row.
         */
        private List<GoodsRecord> list;

        public Goods getGoods() {
            return goods;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }

        public List<GoodsRecord> getList() {
            return list;
        }

        public void setList(List<GoodsRecord> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "GoodsRefundRecord{" +
                    "goods=" + goods +
                    ", list=" + list +
                    '}';
        }
    }

    /**
     * 退货记录
     */
    public class GoodsRecord{
        /**
         * Kept as an int, which is also the parameter type of
         * GoodsRefundRecordAdapter.cancleRefund.
         */
        private int refund_id;
        private String refund_sn;
        private String refund_type;
        /**
         * The adapter treats 0, 1 and 2 as three row layouts: cancel button shown, actual refund
         * shown, or both hidden. Any other value leaves the row's visibility unchanged.
         */
        private int apply_status;
        /**
         * Display text that also picks the status color in the adapter. The adapter matches
         * exactly three names, separately from apply_status.
         */
        private String apply_status_name;
        /**
         * Quantities are ints but amounts are Strings, so amounts are shown as sent: "12.50"
         * becomes "￥12.50" with no rounding.
         */
        private int apply_num;
        /**
         * One unit string serves both apply_num and refund_num when they are displayed.
         */
        private String unit;
        private String apply_amount;
        /**
         * refund_num and refund_amount are displayed only when apply_status is 1.
         */
        private int refund_num;
        private String refund_amount;

        public int getRefund_id() {
            return refund_id;
        }

        public void setRefund_id(int refund_id) {
            this.refund_id = refund_id;
        }

        public String getRefund_sn() {
            return refund_sn;
        }

        public void setRefund_sn(String refund_sn) {
            this.refund_sn = refund_sn;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }

        public int getApply_status() {
            return apply_status;
        }

        public void setApply_status(int apply_status) {
            this.apply_status = apply_status;
        }

        public String getApply_status_name() {
            return apply_status_name;
        }

        public void setApply_status_name(String apply_status_name) {
            this.apply_status_name = apply_status_name;
        }

        public int getApply_num() {
            return apply_num;
        }

        public void setApply_num(int apply_num) {
            this.apply_num = apply_num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getApply_amount() {
            return apply_amount;
        }

        public void setApply_amount(String apply_amount) {
            this.apply_amount = apply_amount;
        }

        public int getRefund_num() {
            return refund_num;
        }

        public void setRefund_num(int refund_num) {
            this.refund_num = refund_num;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(String refund_amount) {
            this.refund_amount = refund_amount;
        }

        /**
         * Held as an array, so toString prints it with Arrays.toString. Plain concatenation would
         * print only the array's type and hash code.
         */
        private String[] button;

        public String[] getButton() {
            return button;
        }

        public void setButton(String[] button) {
            this.button = button;
        }

        @Override
        public String toString() {
            return "GoodsRecord{" +
                    "refund_id=" + refund_id +
                    ", refund_sn='" + refund_sn + '\'' +
                    ", refund_type='" + refund_type + '\'' +
                    ", apply_status=" + apply_status +
                    ", apply_status_name='" + apply_status_name + '\'' +
                    ", apply_num=" + apply_num +
                    ", unit='" + unit + '\'' +
                    ", apply_amount='" + apply_amount + '\'' +
                    ", refund_num=" + refund_num +
                    ", refund_amount='" + refund_amount + '\'' +
                    ", button=" + Arrays.toString(button) +
                    '}';
        }
    }



    /**
     * Summary of the item being refunded. Unlike GoodsRecord, its counts and prices are all
     * Strings, including total_num.
     */
    public class Goods{
        private String goods_image;
        private String shop_name;
        private String goods_name;
        private String attr_show;
        private String unit_price;
        private String unit;
        private String total_num;
        private String total_price;
        private String order_sn;
        /**
         * The only int in Goods. It stays 0 when a parser leaves it unset.
         */
        private int can_apply;

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getAttr_show() {
            return attr_show;
        }

        public void setAttr_show(String attr_show) {
            this.attr_show = attr_show;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public int getCan_apply() {
            return can_apply;
        }

        public void setCan_apply(int can_apply) {
            this.can_apply = can_apply;
        }

        @Override
        public String toString() {
            return "Goods{" +
                    "goods_image='" + goods_image + '\'' +
                    ", shop_name='" + shop_name + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", attr_show='" + attr_show + '\'' +
                    ", unit_price='" + unit_price + '\'' +
                    ", unit='" + unit + '\'' +
                    ", total_num='" + total_num + '\'' +
                    ", total_price='" + total_price + '\'' +
                    ", order_sn='" + order_sn + '\'' +
                    ", can_apply=" + can_apply +
                    '}';
        }
    }
}
