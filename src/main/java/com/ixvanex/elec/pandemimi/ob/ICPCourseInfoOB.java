/*
 * Holds one course's detail as a mutable data object: an outer result with a status code, a
 * message and a single BodyBean, which in turn nests one ShareInfoBean. Nothing here parses,
 * validates or computes; each getter returns its field as stored and each setter overwrites it. A
 * freshly built object therefore has 0 in every int and null in every String or nested reference
 * until something sets them. Callers reach the share text by walking getBody() and then
 * getShare_info(), and either step can yield null.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ICPCourseInfoOB {
    /**
     * Starts at 0 like every int here, so reading it alone cannot tell an unset code from a code
     * explicitly set to 0.
     */
    private int resultCode;
    private String resultMessage;
    /**
     * A single object rather than a list; getBody returns null until setBody runs, so code that
     * reads nested fields must check it first.
     */
    private BodyBean body;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static nested class, so it can be created on its own with new ICPCourseInfoOB.BodyBean() and
     * attached later through setBody.
     */
    public static class BodyBean {
        private int course_id;
        private int module_type;
        private int course_type;
        private String course_title;
        private String course_subtitle;
        /**
         * course_time is text while course_all_time just below is an int; the class never converts
         * one to the other, so the two can disagree, and a caller needing arithmetic must use the
         * int or parse the text itself.
         */
        private String course_time;
        private int course_all_time;
        private String course_first_frame;
        private String course_banner;
        private String course_cover;
        private String course_detail;
        private String course_content;
        /**
         * The show_ and is_ values are plain ints, not booleans; the class keeps whatever number
         * it is given, so the meaning of 0, 1 or any other value is decided by the code that reads
         * them.
         */
        private int show_buy_num;
        private int show_collect;
        private int show_share;
        private int show_is_free;
        /**
         * Price is held as a String, so no rounding or number formatting happens here; for example
         * "9.90" stays "9.90", and a caller that adds prices has to parse it and handle text that
         * is not a number.
         */
        private String course_price;
        private int is_buy;
        private int add_order_id;
        /**
         * The sale count is text as well, unlike the int counters above, so it is returned exactly
         * as set with no numeric form enforced.
         */
        private String course_sale_num;
        private int is_collection;
        private int is_share;
        /**
         * Stays null unless setShare_info is called; getShare_info hands back this same object, so
         * edits made through it change this BodyBean's state.
         */
        private ShareInfoBean share_info;

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getModule_type() {
            return module_type;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public int getCourse_type() {
            return course_type;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public String getCourse_title() {
            return course_title;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public String getCourse_subtitle() {
            return course_subtitle;
        }

        public void setCourse_subtitle(String course_subtitle) {
            this.course_subtitle = course_subtitle;
        }

        public String getCourse_time() {
            return course_time;
        }

        public void setCourse_time(String course_time) {
            this.course_time = course_time;
        }

        public int getCourse_all_time() {
            return course_all_time;
        }

        public void setCourse_all_time(int course_all_time) {
            this.course_all_time = course_all_time;
        }

        public String getCourse_first_frame() {
            return course_first_frame;
        }

        public void setCourse_first_frame(String course_first_frame) {
            this.course_first_frame = course_first_frame;
        }

        public String getCourse_banner() {
            return course_banner;
        }

        public void setCourse_banner(String course_banner) {
            this.course_banner = course_banner;
        }

        public String getCourse_cover() {
            return course_cover;
        }

        public void setCourse_cover(String course_cover) {
            this.course_cover = course_cover;
        }

        public String getCourse_detail() {
            return course_detail;
        }

        public void setCourse_detail(String course_detail) {
            this.course_detail = course_detail;
        }

        public String getCourse_content() {
            return course_content;
        }

        public void setCourse_content(String course_content) {
            this.course_content = course_content;
        }

        public int getShow_buy_num() {
            return show_buy_num;
        }

        public void setShow_buy_num(int show_buy_num) {
            this.show_buy_num = show_buy_num;
        }

        public int getShow_collect() {
            return show_collect;
        }

        public void setShow_collect(int show_collect) {
            this.show_collect = show_collect;
        }

        public int getShow_share() {
            return show_share;
        }

        public void setShow_share(int show_share) {
            this.show_share = show_share;
        }

        public int getShow_is_free() {
            return show_is_free;
        }

        public void setShow_is_free(int show_is_free) {
            this.show_is_free = show_is_free;
        }

        public String getCourse_price() {
            return course_price;
        }

        public void setCourse_price(String course_price) {
            this.course_price = course_price;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public int getAdd_order_id() {
            return add_order_id;
        }

        public void setAdd_order_id(int add_order_id) {
            this.add_order_id = add_order_id;
        }

        public String getCourse_sale_num() {
            return course_sale_num;
        }

        public void setCourse_sale_num(String course_sale_num) {
            this.course_sale_num = course_sale_num;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public int getIs_share() {
            return is_share;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        /**
         * Stores the reference without copying or checking it, so passing null clears the share
         * block.
         */
        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        /**
         * Static nested class holding six share strings, all null until set; it is a separate type
         * from the identically named nested classes in ICPSubjectIntroOB and IcpColegeCoseDtalOB,
         * so instances cannot be passed between them.
         */
        public static class ShareInfoBean {
            private String share_title;
            private String share_content;
            private String share_image;
            private String share_app_icon;
            /**
             * Link and image values are kept as plain strings; nothing here checks that they form
             * a valid address.
             */
            private String share_link;
            private String share_weibo;

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getShare_app_icon() {
                return share_app_icon;
            }

            public void setShare_app_icon(String share_app_icon) {
                this.share_app_icon = share_app_icon;
            }

            public String getShare_link() {
                return share_link;
            }

            public void setShare_link(String share_link) {
                this.share_link = share_link;
            }

            public String getShare_weibo() {
                return share_weibo;
            }

            public void setShare_weibo(String share_weibo) {
                this.share_weibo = share_weibo;
            }
        }
    }
}
