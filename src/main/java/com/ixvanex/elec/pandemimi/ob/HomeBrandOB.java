/*
 * Holds one home brand entry: id, name, picture and introduction, all Strings set in the
 * constructor.
 */
package com.ixvanex.elec.pandemimi.ob;

public class HomeBrandOB {
    public String brand_id;
    public String brand_name;
    public String brand_pic;
    public String brand_introduction;

    /**
     * All four arguments are Strings, so passing them in a different order still compiles.
     */
    public HomeBrandOB(String brand_id, String brand_name, String brand_pic,String brand_introduction) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.brand_pic = brand_pic;
        this.brand_introduction = brand_introduction;
    }

    /**
     * Leaves brand_introduction out of the printed text.
     */
    @Override
    public String toString() {
        return "HomeBrandOB{" +
                "brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", brand_pic='" + brand_pic + '\'' +
                '}';
    }
}
