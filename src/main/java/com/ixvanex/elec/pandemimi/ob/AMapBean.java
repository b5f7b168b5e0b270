/*
 * Holds a located city plus its latitude and longitude; only the city has a getter, so the
 * coordinates can be set but not read back through this class.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 定位得到的城市与经纬度
 */
public class AMapBean {
    private String city;
    private double lat;
    private double lng;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
