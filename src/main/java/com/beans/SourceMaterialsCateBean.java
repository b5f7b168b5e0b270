/*
 * Holds the material library's category list; here body is the list itself, not a wrapper object.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

import java.util.List;

/**
 * 素材库分类
 */
public class SourceMaterialsCateBean extends BaseBean {

    private List<SourceMaterialCateBean> body;

    public List<SourceMaterialCateBean> getBody() {
        return body;
    }

    /**
     * 一个分类
     */
    public class SourceMaterialCateBean {
        /**
         * Each category pairs an int id with its display name.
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
