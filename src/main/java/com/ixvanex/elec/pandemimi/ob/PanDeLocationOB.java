/*
 * Immutable-by-convention holder for one resolved location: an address text, an adCode and a
 * latitude/longitude pair, all set through a single constructor.
 */
package com.ixvanex.elec.pandemimi.ob;

public class PanDeLocationOB {
    public String address;
    public String adCode;
    public double latitude;
    public double longitude ;

    /**
     * Parameter order is address, latitude, longitude, adCode, unlike the field order, so callers
     * must not pass the code second.
     */
    public PanDeLocationOB(String address, double latitude, double longitude, String adCode) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.adCode = adCode;
    }

    @Override
    public String toString() {
        return "PanDeLocationOB{" +
                "address='" + address + '\'' +
                ", adCode='" + adCode + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
