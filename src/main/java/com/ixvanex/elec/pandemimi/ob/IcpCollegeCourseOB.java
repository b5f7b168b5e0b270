/*
 * Holds a subject's course list: a status code, a message and one BodyBean with subject-level
 * summary values plus a List of CourseListBean rows. Accessors only read and overwrite fields. The
 * list is kept and returned by reference, and it is null until set rather than empty.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class IcpCollegeCourseOB {
    private int resultCode;
    private String resultMessage;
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
        private String subject_title;
        /**
         * subject_column_num is an int while update_column_num is a String; the class does not
         * compare either to course_list's size, so all three can differ.
         */
        private int subject_column_num;
        private String subject_price;
        /**
         * An int flag stored as received, defaulting to 0 when unset.
         */
        private int is_buy;
        private String update_column_num;
        /**
         * Null until setCourse_list runs, which callers must tell apart from an empty list; the
         * getter returns this same list, so adding or removing through it changes this object.
         */
        private List<CourseListBean> course_list;

        public int getModule_type() {
            return module_type;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }

        public int getSubject_column_num() {
            return subject_column_num;
        }

        public void setSubject_column_num(int subject_column_num) {
            this.subject_column_num = subject_column_num;
        }

        public String getSubject_price() {
            return subject_price;
        }

        public void setSubject_price(String subject_price) {
            this.subject_price = subject_price;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public String getUpdate_column_num() {
            return update_column_num;
        }

        public void setUpdate_column_num(String update_column_num) {
            this.update_column_num = update_column_num;
        }

        public List<CourseListBean> getCourse_list() {
            return course_list;
        }

        /**
         * Stores the passed list itself, not a copy, so later changes the caller makes to that
         * list are visible through getCourse_list.
         */
        public void setCourse_list(List<CourseListBean> course_list) {
            this.course_list = course_list;
        }

        /**
         * Static row type for one course in the list; it has no price field of its own, so in this
         * holder a price appears only at subject level.
         */
        public static class CourseListBean {
            private int course_id;
            private int course_type;
            private String course_cover;
            private String course_title;
            private String course_subtitle;
            /**
             * Held as text rather than an int, unlike the subject's column count, so it is
             * returned exactly as set with no numeric meaning enforced.
             */
            private String course_column_num;
            /**
             * An int, not a boolean; any value is kept, and the meaning of each number is left to
             * the code that reads it.
             */
            private int course_is_free;

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public int getCourse_type() {
                return course_type;
            }

            public void setCourse_type(int course_type) {
                this.course_type = course_type;
            }

            public String getCourse_cover() {
                return course_cover;
            }

            public void setCourse_cover(String course_cover) {
                this.course_cover = course_cover;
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

            public String getCourse_column_num() {
                return course_column_num;
            }

            public void setCourse_column_num(String course_column_num) {
                this.course_column_num = course_column_num;
            }

            public int getCourse_is_free() {
                return course_is_free;
            }

            public void setCourse_is_free(int course_is_free) {
                this.course_is_free = course_is_free;
            }
        }
    }
}
