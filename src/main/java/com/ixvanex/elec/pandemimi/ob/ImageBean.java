/*
 * Pairs a url string with a radio string in public, mutable fields.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ImageBean {
    public String url;
    public String radio;

    public ImageBean(String url, String radio) {
        this.url = url;
        this.radio = radio;
    }

    @Override
    public String toString() {
        // For url a and radio b this gives ImageBean{url='a', radio='b'}.
        return "ImageBean{" +
                "url='" + url + '\'' +
                ", radio='" + radio + '\'' +
                '}';
    }
}
