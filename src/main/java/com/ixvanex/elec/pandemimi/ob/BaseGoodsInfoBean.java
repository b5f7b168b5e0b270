/*
 * Holds basic goods info for a code as a BaseBean; its body gives the goods id, name and image.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 口令商品基本信息
 */
public class BaseGoodsInfoBean extends BaseBean {
    /**
     * The body is null when nothing fills it, so check it before reading.
     */
    private BaseGoodsBody body;

    public BaseGoodsBody getBody() {
        return body;
    }

    public static class BaseGoodsBody {
        private int goods_id;
        private String goods_name;
        private String goods_image;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }
}
