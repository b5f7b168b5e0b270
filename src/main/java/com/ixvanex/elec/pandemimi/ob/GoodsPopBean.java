/*
 * Holds the data for a goods selection pop-up: base goods info, the sale attributes to show,
 * per-value prices and stock, and key/value relations. Each list is kept twice, once plain and
 * once with a _discount suffix. The classes hold data only, and readers fill and read the fields
 * directly.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * Adds only body to whatever BaseBean carries.
 */
public class GoodsPopBean extends  BaseBean{

    public BodyBean body;

    public static class BodyBean {

        public BaseInfoBean base_info;
        public int has_sale_attr;//has_sale_attr 0表示无规格，1表示有规格
        /**
         * Plays the has_sale_attr role for the _discount lists; nothing here keeps the two flags
         * in step.
         */
        public int has_sale_attr_discount;

        /**
         * Each entry pairs an attribute with its possible values and the one currently selected.
         */
        public List<SaleAttrShowBean> sale_attr_show;
        public List<SaleAttrShowBean> sale_attr_show_discount;

        public List<SaleAttrValueBean> sale_attr_value;
        public List<SaleAttrValueBean> sale_attr_value_discount;
        public List<SaleAttrRelation> sale_attr_relation;
        public List<SaleAttrRelation> sale_attr_relation_discount;

        /**
         * Returns the live list, not a copy; since the field is public too, this getter and direct
         * field access are interchangeable.
         */
        public List<SaleAttrRelation> getSale_attr_relation() {
            return sale_attr_relation;
        }

        public void setSale_attr_relation(List<SaleAttrRelation> sale_attr_relation) {
            this.sale_attr_relation = sale_attr_relation;
        }

        public static class BaseInfoBean {

            public String price;
            public String photo;
            public int num;
            public String guige;
            public String express_fee;
            public DefaultAddress default_address;//地址
            /**
             * Uses GoodsTaidelOB.ExpressTypeBean, which has is_self, not the ExpressType class
             * declared at the end of this file.
             */
            public List<GoodsTaidelOB.ExpressTypeBean> express_type;//配送方式
            public SelfExtract self_extract;//自提信息


        }

        public static class SaleAttrShowBean {
            public int attr_id;
            public String attr_name;
            public List<String> attr_value;
            public SelectedAttr selected_attr;

            public static class SelectedAttr {
                public int attr_id;
                public String attr_name;
                public String attr_value;

                /**
                 * Quotes both string fields; a null one prints as null.
                 */
                @Override
                public String toString() {
                    return "SelectedAttr{" +
                            "attr_id=" + attr_id +
                            ", attr_name='" + attr_name + '\'' +
                            ", attr_value='" + attr_value + '\'' +
                            '}';
                }


            }
        }

        public static class SaleAttrValueBean {
            public String shop_id;
            public String goods_id;
            public String attr_value;
            public String price;
            /**
             * Stock here is a String while BaseInfoBean.num is an int, so any arithmetic needs a
             * parse first.
             */
            public String num;
            public int express_id;

            public String small_num; //团价
            public String sales_quota; //限购数量
            public String photo;
            public int p_id;
            /**
             * Private, unlike the other fields of this class, so reach it through getMul and
             * setMul; it defaults to 0.
             */
            private long mul;

            public long getMul() {
                return mul;
            }

            public void setMul(long mul) {
                this.mul = mul;
            }
        }
    }

    /**
     * getValue and setValue read and write the field val.
     */
    public static class SaleAttrRelation {
        private String val;
        private int key;

        public String getValue() {
            return val;
        }

        public void setValue(String value) {
            this.val = value;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }
    }

    public static class DefaultAddress {
        public int id;
        public int province_id;
        public int city_id;
        public int district_id;
        public String address;
        public String consignee;
        public String mobile;
        public int is_default;
        public String province_name;
        public String city_name;
        public String district_name;
        public int address_id;//修改地址 和 添加地址的id  可用与判断是否修改地址 //修改地址是 id 字段为 空的
    }
    public static class SelfExtract {
        public String address;
        public String mobile;
        public String contact;
    }

    /**
     * Same fields as GoodsTaidelOB.ExpressTypeBean minus is_self.
     */
    public static class ExpressType {
        public int express_id;
        public String express_name;
        public int can_choose;
        public int is_choose;
    }
}
