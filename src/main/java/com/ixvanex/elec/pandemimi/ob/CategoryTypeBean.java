/*
 * A response bean extending BaseBean whose body is a list of goods entries, each with title,
 * price, photo, ids, sold and cart counts, reduction data and a sales quota.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class CategoryTypeBean extends BaseBean {

    public List<BodyBean> body;


    /**
     * A static nested class, so it can be created without an outer CategoryTypeBean; prices stay
     * as strings while counts are ints.
     */
    public static class BodyBean {
        public String title;
        public String price;
        public String photo;
        public int goods_id;
        public int sold_num;
        public int num;
        public String channel_name;
        public int channel_id;
        public int small_num;
        public int cart_num;
        public String guige;
        public int is_full_reduction;
        public String reduction_type;
        public String reduction_txt;
        public int has_attr;
        public int sales_quota;
        public String original_price;


    }
}
