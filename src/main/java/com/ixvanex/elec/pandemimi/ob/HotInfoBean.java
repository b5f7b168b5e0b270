/*
 * Pairs one image with a list of HomeHotOB goods for a hot section; both are set in the
 * constructor.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class HotInfoBean {
    public ImageBean imag;
    public List<HomeHotOB> goodsInfoList;

    public HotInfoBean(ImageBean imag, List<HomeHotOB> goodsInfoList) {
        this.imag = imag;
        this.goodsInfoList = goodsInfoList;
    }

    /**
     * Prints the list through its own toString, inside quotes.
     */
    @Override
    public String toString() {
        return "HotInfoBean{" +
                "imag='" + imag + '\'' +
                ", goodsInfoList='" + goodsInfoList + '\'' +
                '}';
    }
}
