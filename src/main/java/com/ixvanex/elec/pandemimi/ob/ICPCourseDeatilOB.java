/*
 * Holds a course detail response: a result code, a result message, and a body with the course
 * fields and share info. All fields are private behind plain getters and setters that store and
 * return values as given, with no checks or copies. A caller reading the body must first check
 * that it is not null.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ICPCourseDeatilOB {

    /**
     * Defaults to 0 until set; nothing here says which codes mean success.
     */
    private int resultCode;
    private String resultMessage;
    /**
     * Null until setBody is called.
     */
    private BodyBean body;

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Stores the code as given; no range is checked.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Returns the same BodyBean object, so changes made through it show in this response.
     */
    public BodyBean getBody() {
        return body;
    }

    /**
     * Accepts null, which getBody then returns.
     */
    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Course details; the flag fields are ints that start at 0 when never set.
     */
    public static class BodyBean {

        private int course_id;
        private int course_type;
        private String course_title;
        private String course_subtitle;
        /**
         * The time is kept as a String and never parsed here.
         */
        private String course_time;
        private String course_cover;
        private String course_detail;
        /**
         * The show_ flags and the is_ flags below are separate ints; nothing here keeps them
         * consistent.
         */
        private int show_buy_num;
        private int show_collect;
        private int show_share;
        private int show_is_free;
        private int is_buy;
        private int is_collection;
        private int is_share;
        /**
         * Null until setShare_info is called, so share code must check it first.
         */
        private ShareInfoBean share_info;

        /**
         * course_id is an int here but a String in HomeNewsOB, so matching the two needs a
         * conversion.
         */
        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        /**
         * course_type is an int here, while HomeNewsOB keeps module_type and course_type as
         * Strings.
         */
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

        /**
         * Returns the stored flag as an int; it reads 0 both when unset and when set to 0.
         */
        public int getShow_is_free() {
            return show_is_free;
        }

        public void setShow_is_free(int show_is_free) {
            this.show_is_free = show_is_free;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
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

        /**
         * Returns the stored ShareInfoBean itself, not a copy.
         */
        public ShareInfoBean getShare_info() {
            return share_info;
        }

        /**
         * Replaces the reference; the old ShareInfoBean is not changed.
         */
        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        /**
         * Six Strings used for sharing: title, content, image, app icon, link and a share_weibo
         * value, all null until set.
         */
        public static class ShareInfoBean {

            private String share_title;
            private String share_content;
            private String share_image;
            private String share_app_icon;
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

            /**
             * Returns the link exactly as stored; no URL checks are made here.
             */
            public String getShare_link() {
                return share_link;
            }

            public void setShare_link(String share_link) {
                this.share_link = share_link;
            }

            /**
             * Returns share_weibo as stored, kept apart from share_content.
             */
            public String getShare_weibo() {
                return share_weibo;
            }

            public void setShare_weibo(String share_weibo) {
                this.share_weibo = share_weibo;
            }
        }
    }
}
