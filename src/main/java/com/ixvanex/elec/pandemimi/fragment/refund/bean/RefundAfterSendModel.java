/*
 * Holds the response to the after-shipment refund list request, which the fragment parses with
 * Gson. The inherited resultCode and resultMessage say whether the call worked. body carries one
 * page of applications plus the paging figures. Each application nests one goods summary and an
 * array of button labels, so a row can be drawn from a single RefundAfterSend.
 */
package com.ixvanex.elec.pandemimi.fragment.refund.bean;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

import java.util.List;

/**
 * 发货后申请model类
 */
public class RefundAfterSendModel extends BaseBean {

    /**
     * Stays null when the response has no body field. The fragment calls getBody().getList()
     * directly once resultCode is 1.
     */
    private RefundAfterBody body;


    public RefundAfterBody getBody() {
        return body;
    }

    public void setBody(RefundAfterBody body) {
        this.body = body;
    }

    /**
     * One page of results: list holds the rows, and count and total_page hold the paging figures
     * as the response sends them. The fragment reads only list.
     */
    public class RefundAfterBody{
        private List<RefundAfterSend> list;

        private int count;

        private int total_page;


        public List<RefundAfterSend> getList() {
            return list;
        }

        public void setList(List<RefundAfterSend> list) {
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }
    }

    /**
     * One refund application. apply_id is the value the fragment passes to the details screen and
     * to the cancel request.
     */
    public class RefundAfterSend{

        private int apply_id;

        private int order_id;

        private String shop_name;

        /**
         * The numeric type pairs with the readable apply_type_name below. Both are kept as sent.
         */
        private int apply_type;

        private String apply_type_name;

        private int apply_num;

        /**
         * Money values stay strings, so the text from the response is kept unchanged rather than
         * parsed into a number.
         */
        private String apply_amount;

        /**
         * refund_num and refund_amount are separate from apply_num and apply_amount, so the
         * applied and refunded figures can differ.
         */
        private int refund_num;

        private String refund_amount;

        /**
         * Numeric state, paired with the text in status_name.
         */
        private int status;

        private String status_name;

        private Goods goods;

        /**
         * Action labels for this row as listed in the response. This is null when the field is
         * absent.
         */
        private String[] button;



        public int getApply_id() {
            return apply_id;
        }

        public void setApply_id(int apply_id) {
            this.apply_id = apply_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public int getApply_type() {
            return apply_type;
        }

        public void setApply_type(int apply_type) {
            this.apply_type = apply_type;
        }

        public String getApply_type_name() {
            return apply_type_name;
        }

        public void setApply_type_name(String apply_type_name) {
            this.apply_type_name = apply_type_name;
        }

        public int getApply_num() {
            return apply_num;
        }

        public void setApply_num(int apply_num) {
            this.apply_num = apply_num;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public Goods getGoods() {
            return goods;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }

        public String[] getButton() {
            return button;
        }

        public void setButton(String[] button) {
            this.button = button;
        }
    }

    /**
     * Goods summary for one application. Price and unit are strings, so any display such as
     * price/unit is built by the caller.
     */
    public class Goods{

        private String goods_name;

        private String attr_show;

        private String goods_unit_price;

        private String goods_unit;

        private String goods_image;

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

        public String getGoods_unit_price() {
            return goods_unit_price;
        }

        public void setGoods_unit_price(String goods_unit_price) {
            this.goods_unit_price = goods_unit_price;
        }

        public String getGoods_unit() {
            return goods_unit;
        }

        public void setGoods_unit(String goods_unit) {
            this.goods_unit = goods_unit;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }
    }


}
