/*
 * Carries a list of orders, each an order_id with its goods lines in ListBean; the class extends
 * BaseBean and adds only body. All fields are exposed through getters only.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 客服选择的订单列表
 */
public class NewMyOrderOb extends BaseBean {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private int order_id;
        /**
         * list is null until filled, so callers check it before iterating.
         */
        private List<ListBean> list;

        public int getOrder_id() {
            return order_id;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One goods line: price and express_fee are strings and num is an int, so a line total
         * needs parsing first, e.g. "12.50" times 2 gives 25.0.
         */
        public static class ListBean {
            private String goods_name;
            private String photo;
            private String price;
            private int num;
            private String guige;
            private String attr_show;
            private String express_type_name;
            private String express_fee;

            public String getGoods_name() {
                return goods_name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }

            public String getGuige() {
                return guige;
            }

            public String getAttr_show() {
                return attr_show;
            }

            public String getExpress_type_name() {
                return express_type_name;
            }

            public String getExpress_fee() {
                return express_fee;
            }
        }
    }
}
