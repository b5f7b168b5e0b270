/*
 * Holds the first load of the category page: banner slides and top-level categories, read-only.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

import java.util.List;

/**
 * 分类页：轮播和一级分类
 */
public class TypeModeLFirstBean extends BaseBean {

    private TypeFirstModel body;

    public TypeFirstModel getBody() {
        return body;
    }

    /**
     * 轮播与一级分类列表
     */
    public class TypeFirstModel {
        private List<BannerContent> banner;
        /**
         * Both lists stay null until filled, and the getters do not substitute empty lists.
         */
        private List<TypeFirstConten> cate_list;

        public List<BannerContent> getBanner() {
            return banner;
        }

        public List<TypeFirstConten> getCate_list() {
            return cate_list;
        }
    }

    /**
     * 一张轮播
     */
    public class BannerContent {
        private String nav_name;
        private String activity_name;
        /**
         * goods_id is a String here, while cate_id below is an int.
         */
        private String goods_id;
        private String nav_image;
        /**
         * nav_type is an int code left for callers to interpret; goods_id and link are both
         * carried whatever its value.
         */
        private int nav_type;
        private String link;

        public String getNav_name() {
            return nav_name;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getNav_image() {
            return nav_image;
        }

        public int getNav_type() {
            return nav_type;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * 一级分类
     */
    public class TypeFirstConten {
        /**
         * Each top-level category pairs an int id with a display name.
         */
        private int cate_id;
        private String cate_name;

        public int getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }
    }
}
