package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 优选品牌
 */
public class YouXuanOB {
    private int resultCode;
    private List<BodyBean> body;

    public int getResultCode() {
        return resultCode;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private BannerBean banner;
        private List<ListBean> list;

        public BannerBean getBanner() {
            return banner;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class BannerBean {
            private int brand_id;
            private String brand_name;
            private String brand_pic;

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

        public static class ListBean {
            private int goods_id;
            private String title;
            private String photo;
            private String price;
            private String original_price;
            private int sold_num;
            private int num;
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
