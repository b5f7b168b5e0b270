/*
 * One store shipping address with id, consignee, phone, address text and a default flag, built
 * empty or from all five values.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * Description：店铺的收货地址列表
 */

public class StoresAddreListOB {
    public int id;
    public String consignee;
    public String mobile;
    public String address;
    public int is_default;//是否是默认地址。0不是默认地址，1是默认地址

    public StoresAddreListOB() {
    }

    /**
     * is_default is stored as given; nothing limits it to 0 or 1.
     */
    public StoresAddreListOB(int id, String consignee, String mobile, String address, int is_default) {
        this.id = id;
        this.consignee = consignee;
        this.mobile = mobile;
        this.address = address;
        this.is_default = is_default;
    }
}
