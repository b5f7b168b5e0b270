/*
 * Holds brand-join categories: the body is a list of categories, each with an id, a name and a
 * list of brands given by id and name.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 品牌加盟分类
 */
public class BrandJoinBean extends BaseBean {
    private List<BrandTitle> body;

    public List<BrandTitle> getBody() {
        return body;
    }

    public static class BrandTitle {
        private int cate_id;
        private String cate_name;
        /**
         * Brands are nested under each category, so they are reached by walking the categories
         * first.
         */
        private List<BrandInfo> brand_list;

        public int getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public List<BrandInfo> getBrand_list() {
            return brand_list;
        }
    }

    public static class BrandInfo {
        private int brand_id;
        private String brand_name;

        public int getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }
}
