/*
 * Holds a featured-brands response: a result code and a list of blocks, each with one brand banner
 * and a list of goods. All fields are public and also have getters, so callers may read or assign
 * them either way. There is no result message field here, unlike the other response classes.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 优选品牌
 */
public class YouXuanOB {
    public int resultCode;
    public List<BodyBean> body;

    public int getResultCode() {
        return resultCode;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * One block that pairs a brand banner with its goods; banner and list can each be null on
     * their own.
     */
    public static class BodyBean {
        public BannerBean banner;
        public List<ListBean> list;

        public BannerBean getBanner() {
            return banner;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Brand header with an int id, a name and a picture address.
         */
        public static class BannerBean {
            public int brand_id;
            public String brand_name;
            public String brand_pic;

            public int getBrand_id() {
                return brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getBrand_pic() {
                return brand_pic;
            }
        }

        /**
         * One product card; price and original_price are text, while sold_num and num are ints
         * that default to 0.
         */
        public static class ListBean {
            public int goods_id;
            public String title;
            public String photo;
            public String price;
            public String original_price;
            public int sold_num;
            public int num;
            /**
             * Public field with no getter, so callers read it directly; the class does not
             * interpret its value.
             */
            public int is_brand_join;

            public int getGoods_id() {
                return goods_id;
            }

            public String getTitle() {
                return title;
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

            public int getSold_num() {
                return sold_num;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
