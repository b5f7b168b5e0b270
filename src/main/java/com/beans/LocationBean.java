/*
 * Carries a picked map location: address text, coordinates, zoom level and an image file string.
 * It is Serializable, so it can be passed whole between components, such as in an Intent extra.
 */
package com.beans;

import java.io.Serializable;

/**
 * 地图选点的结果：地址、经纬度、缩放级别和截图文件
 */
public class LocationBean implements Serializable {

    private String address;
    private String detailAddress;
    /**
     * Unset doubles stay 0.0, so a point at 0,0 cannot be told apart from an unset one.
     */
    private double latitude;
    private double longitude;
    private float zoom;
    private String img_file;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setImg_file(String img_file) {
        this.img_file = img_file;
    }
}
