/*
 * Holds the details already submitted when a shop was registered, read back so they can be shown
 * again together with the refusal reason. body and all its fields have only getters.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

/**
 * 注册店铺时已填写的资料（审核未通过时回显）
 */
public class GisterShopInfoBean extends BaseBean {

    /**
     * Null until filled, and getBody does no check.
     */
    private GisterShopInfoBody body;

    public GisterShopInfoBody getBody() {
        return body;
    }

    /**
     * 店铺资料；经纬度是字符串
     */
    public class GisterShopInfoBody {
        /**
         * The refusal text sits beside the submitted fields, so one response carries both the
         * reason and the data to correct.
         */
        private String refuse_reason;
        private String name;
        private String organization_code;
        private String brands;
        private String truename;
        private String mobile;
        private String email;
        /**
         * Latitude and longitude are strings. Parse them, for example with Double.parseDouble,
         * before any numeric use, and expect parsing to fail on empty text.
         */
        private String lat;
        private String lng;
        /**
         * area_code is stored apart from the province, city and district names, and nothing here
         * ties them together.
         */
        private String area_code;
        private String province_name;
        private String city_name;
        private String district_name;
        private String addr;
        /**
         * license and the three picture fields are plain strings; this class neither loads nor
         * checks them.
         */
        private String license;
        private String userid_pic;
        private String shop_front_pic;
        private String shop_environ_pic;

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public String getName() {
            return name;
        }

        public String getOrganization_code() {
            return organization_code;
        }

        public String getBrands() {
            return brands;
        }

        public String getTruename() {
            return truename;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getAddr() {
            return addr;
        }

        public String getLicense() {
            return license;
        }

        public String getUserid_pic() {
            return userid_pic;
        }

        public String getShop_front_pic() {
            return shop_front_pic;
        }

        public String getShop_environ_pic() {
            return shop_environ_pic;
        }
    }
}
