/*
 * Carries a topic module: its name, banner and a list of ModuleSubjectBean entries, each a course
 * summary with author, price and sales text. Every field is private with a getter and no setter,
 * so the object is read-only once filled.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 专题课程
 */
public class ICPSubjectOB {
    private int resultCode;
    private String resultMessage;
    private BodyBean body;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String module_name;
        private String module_banner;
        /**
         * Returns the field itself, which is null rather than empty if it was never filled.
         */
        private List<ModuleSubjectBean> module_subject;

        public String getModule_name() {
            return module_name;
        }

        public String getModule_banner() {
            return module_banner;
        }

        public List<ModuleSubjectBean> getModule_subject() {
            return module_subject;
        }

        /**
         * module_type and course_id are ints; every other value, including course_price and
         * course_sale_num, is a String, so no numeric parsing happens here.
         */
        public static class ModuleSubjectBean {
            private int module_type;
            private int course_id;
            private String course_title;
            private String course_subtitle;
            private String course_cover;
            private String course_author;
            private String course_author_intro;
            private String course_update;
            /**
             * course_price is a String, so sorting by it compares text, e.g. "9" sorts after "10".
             */
            private String course_price;
            private String course_sale_num;

            public int getModule_type() {
                return module_type;
            }

            public int getCourse_id() {
                return course_id;
            }

            public String getCourse_title() {
                return course_title;
            }

            public String getCourse_subtitle() {
                return course_subtitle;
            }

            public String getCourse_cover() {
                return course_cover;
            }

            public String getCourse_author() {
                return course_author;
            }

            public String getCourse_author_intro() {
                return course_author_intro;
            }

            public String getCourse_update() {
                return course_update;
            }

            public String getCourse_price() {
                return course_price;
            }

            public String getCourse_sale_num() {
                return course_sale_num;
            }
        }
    }
}
