/*
 * Store profile record holding identity, contact, notice texts, address, picture paths, and a data
 * status code with its display name. It has only the implicit no-arg constructor, so fields are
 * assigned directly, and toString lists every field for debugging.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * Description：  店铺资料
 */

public class StoreInfoOB {
    public String id;
    public String shop_front_pic;
    public String name;
    public String mobile;
    /**
     * An int flag, not a boolean; the code here gives no meaning to its values.
     */
    public int has_pay_password;
    public String goods_notice;
    public String user_notice;
    public String system_notice;
    public String brand;
    public String email;
    public String address;
    public String detail_address;
    public String shop_environ_pic;//店铺环境图
    public String shop_license;//营业执照图
    public String userid_pic;//身份证照片
    public String system_mobile;//客服电话
    public String truename;
    /**
     * Numeric status; data_status_name carries the matching display text, and nothing here keeps
     * the two in step.
     */
    public int data_status;
    public String data_status_name;

    @Override
    public String toString() {
        // Ints such as has_pay_password and data_status print without quotes; strings print
        // quoted, with null shown as 'null'.
        return "StoreInfoOB{" +
                "id='" + id + '\'' +
                ", shop_front_pic='" + shop_front_pic + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", has_pay_password=" + has_pay_password +
                ", goods_notice='" + goods_notice + '\'' +
                ", user_notice='" + user_notice + '\'' +
                ", system_notice='" + system_notice + '\'' +
                ", brand='" + brand + '\'' +
                ", email='" + email + '\'' +
                ", address='" + address + '\'' +
                ", detail_address='" + detail_address + '\'' +
                ", shop_environ_pic='" + shop_environ_pic + '\'' +
                ", shop_license='" + shop_license + '\'' +
                ", userid_pic='" + userid_pic + '\'' +
                ", system_mobile='" + system_mobile + '\'' +
                ", truename='" + truename + '\'' +
                ", data_status=" + data_status +
                ", data_status_name='" + data_status_name + '\'' +
                '}';
    }
}
