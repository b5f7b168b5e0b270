/*
 * Holds the category tree under one top-level category: named second-level groups, each with
 * third-level entries that carry an id, a name and an image.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;

import java.util.List;

/**
 * 分类页：一级分类下的二级分类及其三级分类
 */
public class TypeModeLSecondAndThirdBean extends BaseBean {

    private TypeSecondAndThirdModel body;

    public TypeSecondAndThirdModel getBody() {
        return body;
    }

    /**
     * 二级分类列表
     */
    public class TypeSecondAndThirdModel {
        /**
         * Stays null until filled; the getter does not substitute an empty list.
         */
        private List<TypeSecondAndThirdContent> cate_list;

        public List<TypeSecondAndThirdContent> getCate_list() {
            return cate_list;
        }
    }

    /**
     * 二级分类与其下的三级分类
     */
    public class TypeSecondAndThirdContent {
        /**
         * A second-level group has a name but no id here; only third-level entries carry cate_id.
         */
        private String cate_name;
        private List<TypeSecondAndThirdInfo> list;

        public String getCate_name() {
            return cate_name;
        }

        public List<TypeSecondAndThirdInfo> getList() {
            return list;
        }
    }

    /**
     * 三级分类
     */
    public class TypeSecondAndThirdInfo {
        private int cate_id;
        private String cate_name;
        /**
         * The image address is a plain string, and this class does not load it.
         */
        private String cate_image;

        public int getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getCate_image() {
            return cate_image;
        }
    }
}
