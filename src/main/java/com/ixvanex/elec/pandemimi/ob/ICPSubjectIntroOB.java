/*
 * Holds one subject's introduction: a status code, a message and one BodyBean with subject text,
 * counters, int flags and a nested ShareInfoBean for share text. Every accessor simply reads or
 * overwrites its field, so ints start at 0 and Strings and nested objects start at null until set.
 * The chain getBody().getShare_info() can stop at null at either step.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ICPSubjectIntroOB {
    private int resultCode;
    private String resultMessage;
    /**
     * One object, not a list; read fields through it only after checking that it is not null.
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

    public static class BodyBean {
        private int module_type;
        private int subject_id;
        /**
         * An int count, unlike subject_sale_num below, which is text; nothing here ties this
         * number to any list length, since this holder carries no course list.
         */
        private int subject_column_num;
        private String subject_banner;
        private String subject_title;
        private String subject_subtitle;
        private String subject_sale_num;
        /**
         * Kept as a String, so formatting such as "19.90" survives unchanged, and any arithmetic
         * requires the caller to parse it.
         */
        private String subject_price;
        /**
         * The two detail fields are kept side by side, one named as HTML; the class stores them as
         * independent strings and never derives one from the other, so updating one leaves the
         * other as it was.
         */
        private String subject_detail;
        private String subject_detail_html;
        /**
         * These flags are ints stored as received; the class attaches no meaning to 0, 1 or any
         * other value.
         */
        private int is_collection;
        private int is_buy;
        /**
         * Plain int that defaults to 0 when never set, so a 0 read back may mean either a value
         * set to 0 or no value at all.
         */
        private int add_order_id;
        private int is_share;
        /**
         * Returned as the same object it holds, not a copy, so changes made through getShare_info
         * alter this subject's share data.
         */
        private ShareInfoBean share_info;

        public int getModule_type() {
            return module_type;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getSubject_column_num() {
            return subject_column_num;
        }

        public void setSubject_column_num(int subject_column_num) {
            this.subject_column_num = subject_column_num;
        }

        public String getSubject_banner() {
            return subject_banner;
        }

        public void setSubject_banner(String subject_banner) {
            this.subject_banner = subject_banner;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }

        public String getSubject_subtitle() {
            return subject_subtitle;
        }

        public void setSubject_subtitle(String subject_subtitle) {
            this.subject_subtitle = subject_subtitle;
        }

        public String getSubject_sale_num() {
            return subject_sale_num;
        }

        public void setSubject_sale_num(String subject_sale_num) {
            this.subject_sale_num = subject_sale_num;
        }

        public String getSubject_price() {
            return subject_price;
        }

        public void setSubject_price(String subject_price) {
            this.subject_price = subject_price;
        }

        public String getSubject_detail() {
            return subject_detail;
        }

        public void setSubject_detail(String subject_detail) {
            this.subject_detail = subject_detail;
        }

        public String getSubject_detail_html() {
            return subject_detail_html;
        }

        public void setSubject_detail_html(String subject_detail_html) {
            this.subject_detail_html = subject_detail_html;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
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

        public int getIs_share() {
            return is_share;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        /**
         * Static nested class separate from the same-named share classes in the course holders;
         * despite matching fields, the types are not interchangeable, and values must be copied
         * field by field.
         */
        public static class ShareInfoBean {
            private String share_title;
            private String share_content;
            private String share_image;
            private String share_app_icon;
            /**
             * Link text is stored as given, with no check that it is a well-formed address.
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
