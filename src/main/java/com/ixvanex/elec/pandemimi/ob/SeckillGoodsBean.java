/*
 * Response model for a seckill goods listing: it extends BaseBean and adds a body holding one
 * BasicInfo block about the event and a list of SeckillGoodsBodyBean goods. BodyResult, BasicInfo
 * and SeckillGoodsBodyBean are inner (non-static) classes, so each instance is tied to an
 * enclosing one: BodyResult to a SeckillGoodsBean, and the other two to a BodyResult. All fields
 * are public and also have getters and setters, so they can be read either way; nothing is
 * computed.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class SeckillGoodsBean extends BaseBean {


    /**
     * Null until set or filled in, so callers reading body.goods_list must handle a missing body.
     */
    public BodyResult body;

    public BodyResult getBody() {
        return body;
    }

    public void setBody(BodyResult body) {
        this.body = body;
    }

    /**
     * Non-static inner class: creating one in code needs an outer instance, as in bean.new
     * BodyResult().
     */
    public class BodyResult {

        /**
         * Event-wide data for the list; its getter and setter are named getBasic_info and
         * setBasic_info even though the field is base_info.
         */
        public BasicInfo base_info;

        /**
         * Goods in the seckill; null when not supplied, and the setter stores the list reference
         * as given.
         */
        public List<SeckillGoodsBodyBean> goods_list;

        public List<SeckillGoodsBodyBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<SeckillGoodsBodyBean> goods_list) {
            this.goods_list = goods_list;
        }


        /**
         * Returns the base_info field; there is no getBase_info accessor.
         */
        public BasicInfo getBasic_info() {
            return base_info;
        }

        public void setBasic_info(BasicInfo base_info) {
            this.base_info = base_info;
        }

        /**
         * Same fields as SeckKillBaseInfo, but reached through getters and setters and nested
         * inside BodyResult.
         */
        public class BasicInfo {
            public int status;
            public int kill_id;
            public String banner;
            /**
             * The timestamp is held as an int, next to its display text in timestamp_format.
             */
            public int timestamp;
            public String timestamp_format;
            public String start_time;
            public String start_time_format;
            public String end_time;
            public String end_time_format;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getKill_id() {
                return kill_id;
            }

            public void setKill_id(int kill_id) {
                this.kill_id = kill_id;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public int getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(int timestamp) {
                this.timestamp = timestamp;
            }

            public String getTimestamp_format() {
                return timestamp_format;
            }

            public void setTimestamp_format(String timestamp_format) {
                this.timestamp_format = timestamp_format;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getStart_time_format() {
                return start_time_format;
            }

            public void setStart_time_format(String start_time_format) {
                this.start_time_format = start_time_format;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getEnd_time_format() {
                return end_time_format;
            }

            public void setEnd_time_format(String end_time_format) {
                this.end_time_format = end_time_format;
            }
        }

        /**
         * One goods row of the seckill; only goods_id is numeric, while prices, activity_num and
         * the is_remind and is_sell_out flags are kept as strings, unlike SeckillListOB, which
         * stores the last three as ints.
         */
        public class SeckillGoodsBodyBean {
            public int goods_id;
            public String goods_name;
            public String guige;
            public String photo;
            /**
             * Prices are strings, so any arithmetic needs parsing first.
             */
            public String kill_price;
            public String original_price;
            public String activity_num;
            public String is_remind;
            public String is_sell_out;

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGuige() {
                return guige;
            }

            public void setGuige(String guige) {
                this.guige = guige;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getKill_price() {
                return kill_price;
            }

            public void setKill_price(String kill_price) {
                this.kill_price = kill_price;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public String getActivity_num() {
                return activity_num;
            }

            public void setActivity_num(String activity_num) {
                this.activity_num = activity_num;
            }

            /**
             * The flag is kept as text, so compare it as a string rather than as a number.
             */
            public String getIs_remind() {
                return is_remind;
            }

            public void setIs_remind(String is_remind) {
                this.is_remind = is_remind;
            }
            public String getIs_sell_out() {
                return is_sell_out;
            }
            public void setIs_sell_out(String is_sell_out) {
                this.is_sell_out = is_sell_out;
            }
        }
    }
}
