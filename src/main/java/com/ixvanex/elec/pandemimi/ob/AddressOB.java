/*
 * Stores one shipping address: a recipient name and phone, the free-text address line, and ids
 * plus names for each region level. is_default and is_brand_join are int flags, as the field
 * comments describe. Callers can fill every field through the fourteen-argument constructor, or
 * start empty and assign the public fields directly.
 */
package com.ixvanex.elec.pandemimi.ob;

public class AddressOB {
     public String id;
     public String consignee;
     public String mobile;
    //默认地址，0:非默认,1:默认地址
     public int is_default;
    //1显示,0不显示
     public int is_brand_join;
     public String address;
     public String province_id;
     public String city_id;
     public String district_id;
     /**
      * Unlike the other three region ids, which are Strings, the street id is an int, so an unset
      * value reads as 0 rather than null.
      */
     public int street_id;
     public String province_name;
     public String city_name;
     public String district_name;
     public String street_name;

    /**
     * Parameters follow the field declaration order one to one; swapping two adjacent String
     * arguments compiles silently, so callers must keep this order.
     */
    public AddressOB(String id, String consignee, String mobile, int is_default, int is_brand_join, String address,
                     String province_id, String city_id, String district_id, int street_id, String province_name,
                     String city_name,
                     String district_name,
                     String street_name) {
        this.id = id;
        this.consignee = consignee;
        this.mobile = mobile;
        this.is_default = is_default;
        this.is_brand_join = is_brand_join;
        this.address = address;
        this.province_id = province_id;
        this.city_id = city_id;
        this.district_id = district_id;
        this.street_id = street_id;
        this.province_name = province_name;
        this.city_name = city_name;
        this.district_name = district_name;
        this.street_name = street_name;
    }


    /**
     * Leaves every int at 0, so a fresh instance reads as a non-default address with is_brand_join
     * hidden, and every String stays null.
     */
    public AddressOB() {
    }

    @Override
    public String toString() {
        return "AddressOB{" +
                "id='" + id + '\'' +
                ", consignee='" + consignee + '\'' +
                ", mobile='" + mobile + '\'' +
                ", is_default=" + is_default +
                ", is_brand_join=" + is_brand_join +
                ", address='" + address + '\'' +
                ", province_id='" + province_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", district_id='" + district_id + '\'' +
                ", street_id='" + street_id + '\'' +
                ", province_name='" + province_name + '\'' +
                ", city_name='" + city_name + '\'' +
                ", district_name='" + district_name + '\'' +
                ", street_name='" + street_name + '\'' +
                '}';
    }

}
