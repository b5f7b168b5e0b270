/*
 * Holds library material items. Each item has a type code, a title, text, a list of media
 * addresses, a cover and a linked goods summary. The type code tells the caller how to read url.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

import java.util.List;

/**
 * 素材列表
 */
public class SourceMaterialsListBean extends BaseBean {

    private List<SourceMaterialsItemBean> body;

    public List<SourceMaterialsItemBean> getBody() {
        return body;
    }

    /**
     * 一条素材；content_type 1 图片、2 海报、3 视频，url 是图片或视频地址，cover 是视频封面
     */
    public class SourceMaterialsItemBean {
        private int material_id;
        private int content_type;
        private String material_title;
        private String material_content;
        /**
         * This is a list even for a single video, so a caller reads index 0 for that case; it
         * stays null if absent.
         */
        private List<String> url;
        private String cover;
        /**
         * Stays null for a material with no linked goods, so check it before reading.
         */
        private SourceMaterialsGoodsInfo goods;

        public int getMaterial_id() {
            return material_id;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getMaterial_title() {
            return material_title;
        }

        public String getMaterial_content() {
            return material_content;
        }

        public List<String> getUrl() {
            return url;
        }

        /**
         * 视频封面
         */
        public String getVideoUrl() {
            // Returns the cover field; the playable address is in url.
            return cover;
        }

        public SourceMaterialsGoodsInfo getGoods() {
            return goods;
        }
    }

    /**
     * 素材关联的商品
     */
    public class SourceMaterialsGoodsInfo {
        private int goods_id;
        private String goods_name;
        private String photo;
        /**
         * Both prices stay strings as sent; parse them before comparing price with original_price.
         */
        private String price;
        private String original_price;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }
    }
}
