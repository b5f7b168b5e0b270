/*
 * Wraps the hot-selling reply body: an ImageInfo with a url and a float radio, plus a list of
 * NetHotSaleItemBean goods. The class extends BaseBean and adds only body.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 热销榜单
 */
public class NewHotSellingBean extends BaseBean {
    private NewHotSellingBody body;

    public NewHotSellingBody getBody() {
        return body;
    }

    public static class NewHotSellingBody {
        private ImageInfo image;
        private List<NetHotSaleItemBean> goods;

        public ImageInfo getImage() {
            return image;
        }

        public List<NetHotSaleItemBean> getGoods() {
            return goods;
        }
    }

    public static class ImageInfo {
        private String url;
        /**
         * radio is a float and reads 0.0 when missing.
         */
        private float radio;

        public String getUrl() {
            return url;
        }

        public float getRadio() {
            return radio;
        }
    }
}
