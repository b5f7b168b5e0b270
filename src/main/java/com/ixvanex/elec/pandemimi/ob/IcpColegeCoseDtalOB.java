/*
 * Holds one course's detail with the same twenty-three body fields as ICPCourseInfoOB, declared in
 * a different order: a status code, a message, one BodyBean and inside it one ShareInfoBean. It
 * holds data only; getters return fields as stored and setters overwrite them without checks, so
 * ints read 0 and references read null until set. Because the two types share field names but are
 * distinct classes, moving data between this holder and ICPCourseInfoOB means copying each field
 * by hand.
 */
package com.ixvanex.elec.pandemimi.ob;

public class IcpColegeCoseDtalOB {
    private int resultCode;
    private String resultMessage;
    /**
     * A single detail object; getBody returns null until setBody has run, so callers must check it
     * before reading nested fields.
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
     * Static nested class, creatable with new IcpColegeCoseDtalOB.BodyBean() and attached through
     * setBody; its fields have no defaults beyond Java's 0 and null.
     */
    public static class BodyBean {
        private int course_id;
        private int module_type;
        private int course_type;
        private String course_title;
        private String course_subtitle;
        /**
         * Text form of the time, while course_all_time is an int; the two are set separately, and
         * nothing keeps them consistent.
         */
        private String course_time;
        private int course_all_time;
        private String course_first_frame;
        private String course_banner;
        private String course_cover;
        private String course_detail;
        private String course_content;
        /**
         * Display switches held as ints; the class stores any number it is given and gives no
         * value a meaning of its own.
         */
        private int show_buy_num;
        private int show_collect;
        private int show_share;
        private int show_is_free;
        /**
         * Defaults to 0 if never set, which reads the same as an explicit 0.
         */
        private int add_order_id;
        private int is_collection;
        /**
         * A String, so a value such as "9.90" is kept verbatim; comparing or summing prices needs
         * parsing by the caller, who must also cope with null.
         */
        private String course_price;
        /**
         * Null until setShare_info runs; the getter returns this same instance, so writes made
         * through it show up here.
         */
        private ShareInfoBean share_info;
        private int is_buy;//已购买
        private String course_sale_num;//课程销售数量描述
        /**
         * Like the other flags, an int with no range check; an unset value reads as 0.
         */
        private int is_share;


        /**
         * The accessor pairs do not follow field order, and is_share's pair comes first, so find a
         * pair by its name rather than by its position.
         */
        public int getIs_share() {
            return is_share;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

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

        public int getAdd_order_id() {
            return add_order_id;
        }

        public void setAdd_order_id(int add_order_id) {
            this.add_order_id = add_order_id;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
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
            // Any int is accepted and stored; nothing here restricts it to two values.
            this.is_buy = is_buy;
        }

        public String getCourse_sale_num() {
            return course_sale_num;
        }

        public void setCourse_sale_num(String course_sale_num) {
            this.course_sale_num = course_sale_num;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            // Stores the reference as passed, so null removes the share block, and an instance
            // shared with other code stays linked to it.
            this.share_info = share_info;
        }

        /**
         * Static share holder with six strings, all null until set; it is a distinct type from the
         * same-named nested classes in the other holders.
         */
        public static class ShareInfoBean {
            private String share_title;
            private String share_content;
            private String share_image;
            private String share_app_icon;
            /**
             * Stored as plain text; nothing checks the link's format.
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
