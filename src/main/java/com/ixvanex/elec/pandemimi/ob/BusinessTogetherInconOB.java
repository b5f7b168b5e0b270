/*
 * Holds one marker entry, made of its id, display name and icon, as plain public strings filled
 * through the constructor; toString gives a readable dump of all three for logging.
 */
package com.ixvanex.elec.pandemimi.ob;

public class BusinessTogetherInconOB {
    public String icon_id;//标记
    public String icon_name;//标记名称
    public String icon_photo;//标记图标

    public BusinessTogetherInconOB(String icon_id, String icon_name, String icon_photo) {
        this.icon_id = icon_id;
        this.icon_name = icon_name;
        this.icon_photo = icon_photo;
    }

    @Override
    public String toString() {
        return "BusinessTogetherInconOB{" +
                "icon_id='" + icon_id + '\'' +
                ", icon_name='" + icon_name + '\'' +
                ", icon_photo='" + icon_photo + '\'' +
                '}';
    }
}
