package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class OrderAddressBean extends BaseBean{
        /**
         * Elements are AddressOB. The nested BodyBean describes one address but is not the type
         * this list holds.
         */
        public List<AddressOB> body;

        public static class BodyBean {
            /**
             * id : 地址id
             * consignee : 收货人
             * mobile : 手机号
             * address : 收货地址
             * is_default : 默认地址  0：不是 1：是
             */
            public String id;
            public String consignee;
            public String mobile;
            public String address;
            public int is_default;
        }
}
