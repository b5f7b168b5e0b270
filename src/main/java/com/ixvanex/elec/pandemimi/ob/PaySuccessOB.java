/*
 * Holds payment success details in public string fields plus a LuckDrawinfo that stays null unless
 * set; LuckDrawinfo has full getters and setters, so it can be filled by a parser or built by
 * hand.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 支付成功信息
 */
public class PaySuccessOB {
    public String goods_name;
    public String order_sn;
    public String pay_time;
    public String pay_type;
    private LuckDrawinfo luckDrawinfo;

    public LuckDrawinfo getLuckDrawinfo() {
        return luckDrawinfo;
    }

    public void setLuckDrawinfo(LuckDrawinfo luckDrawinfo) {
        this.luckDrawinfo = luckDrawinfo;
    }

    public static class LuckDrawinfo {
        /**
         * draw is an int and reads 0 when missing.
         */
        private int draw;
        private String url;
        private String title;

        public int getDraw() {
            return draw;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
