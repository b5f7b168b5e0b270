/*
 * Holds a brand introduction response: a body with a list of title tabs and a single detail block.
 * The detail gives the brand id and name, agent count, a recharge flag, a goods list, an action
 * button, and four section images. Each image is a URL paired with a float ratio. Everything is
 * read-only through getters.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 品牌介绍
 */
public class BrandIntroductionBean extends BaseBean {
    private BrandIntroductionBody body;

    public BrandIntroductionBody getBody() {
        return body;
    }

    public static class BrandIntroductionBody {
        private List<TitleInfo> title;
        /**
         * This is a single detail object, unlike the title list beside it.
         */
        private DetailsInfo detail;

        public List<TitleInfo> getTitle() {
            return title;
        }

        public DetailsInfo getDetail() {
            return detail;
        }
    }

    public static class TitleInfo {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class DetailsInfo {
        private int brand_id;
        private String brand_name;
        private int agent_num;
        /**
         * This is an int flag, and its codes are not interpreted here.
         */
        private int can_recharge;
        /**
         * Reuses GoodsListBean.BodyBean, so these goods share the shape of the goods list
         * response.
         */
        private List<GoodsListBean.BodyBean> goods;
        private ButtonInfo button;
        private IntroductionImagInfo introduction_image;
        private CoreSellImagInfo core_sell_image;
        private SellPlanImagInfo sell_plan_image;
        private JoinConditionImagInfo join_condition_image;

        public int getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public int getAgent_num() {
            return agent_num;
        }

        public int getCan_recharge() {
            return can_recharge;
        }

        public List<GoodsListBean.BodyBean> getGoods() {
            return goods;
        }

        public ButtonInfo getButton() {
            return button;
        }

        public IntroductionImagInfo getIntroduction_image() {
            return introduction_image;
        }

        public CoreSellImagInfo getCore_sell_image() {
            return core_sell_image;
        }

        public SellPlanImagInfo getSell_plan_image() {
            return sell_plan_image;
        }

        public JoinConditionImagInfo getJoin_condition_image() {
            return join_condition_image;
        }
    }

    /**
     * A button holds a pair of strings. It is a different class from
     * BrandJoinListInfoBean.ButtonInfo, even though the fields match.
     */
    public static class ButtonInfo {
        private String button;
        private String txt;

        public String getButton() {
            return button;
        }

        public String getTxt() {
            return txt;
        }
    }

    /**
     * The four image classes below share the same fields but are distinct types, so a change to
     * one must be repeated in the others.
     */
    public static class IntroductionImagInfo {
        private String image_url;
        /**
         * The ratio is a float and is passed on unchanged.
         */
        private float image_ratio;

        public String getImage_url() {
            return image_url;
        }

        public float getImage_ratio() {
            return image_ratio;
        }
    }

    public static class CoreSellImagInfo {
        private String image_url;
        private float image_ratio;

        public String getImage_url() {
            return image_url;
        }

        public float getImage_ratio() {
            return image_ratio;
        }
    }

    public static class SellPlanImagInfo {
        private String image_url;
        private float image_ratio;

        public String getImage_url() {
            return image_url;
        }

        public float getImage_ratio() {
            return image_ratio;
        }
    }

    public static class JoinConditionImagInfo {
        private String image_url;
        private float image_ratio;

        public String getImage_url() {
            return image_url;
        }

        public float getImage_ratio() {
            return image_ratio;
        }
    }
}
