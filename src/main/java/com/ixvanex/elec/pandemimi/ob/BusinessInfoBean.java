/*
 * Wraps BaseBean result fields around a list of goods entries, each carrying display strings and
 * int counts, ids and flags.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class BusinessInfoBean extends BaseBean {


    public List<BodyBean> body;    public static class BodyBean {
        public  String guige,reduction_txt,reduction_type,price,original_price,photo,title,channel_name;
        public int num,small_num,is_proprietary,sold_num,has_attr,is_rebates,is_full_reduction,channel_id;
        public int cart_num,goods_id,is_brand_join,sales_quota,brand_join_can_buy;

    }
}
