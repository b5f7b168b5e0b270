/*
 * Holds the academy home response: a result code, a message, and a body of banner, icon and module
 * lists. Each module carries its courses, and each course carries its share data. Fields are
 * public and also have getters. Only a course's collection flag and play state have setters, so
 * those two are the values meant to change after loading.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 学院首页
 */
public class AcademyOB {
    public int resultCode;
    public String resultMessage;
    /**
     * The body stays null unless filled, so check it and each list inside it before use.
     */
    public BodyBean body;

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
        /**
         * Each banner carries an id and an image URL.
         */
        public List<BannerBean> banner;
        /**
         * Each icon has an id, a name and an image URL.
         */
        public List<IconBean> icon;
        /**
         * Each module groups its courses under a type and a name.
         */
        public List<ModuleBean> module;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<IconBean> getIcon() {
            return icon;
        }

        public List<ModuleBean> getModule() {
            return module;
        }

        public static class BannerBean {
            public int banner_id;
            public String banner_img;

            public int getBanner_id() {
                return banner_id;
            }

            public String getBanner_img() {
                return banner_img;
            }
        }

        public static class IconBean {
            public int icon_id;
            public String icon_name;
            public String icon_img;

            public int getIcon_id() {
                return icon_id;
            }

            public String getIcon_name() {
                return icon_name;
            }

            public String getIcon_img() {
                return icon_img;
            }
        }

        public static class ModuleBean {
            public int module_type;
            public String module_name;
            /**
             * Every course also repeats module_type, so a course can be typed without reaching
             * back to its module.
             */
            public List<ModuleCourseBean> module_course;

            public int getModule_type() {
                return module_type;
            }

            public String getModule_name() {
                return module_name;
            }

            public List<ModuleCourseBean> getModule_course() {
                return module_course;
            }

            public static class ModuleCourseBean {
                public int module_type;
                /**
                 * course_type is an int, and its codes are not read in this class.
                 */
                public int course_id;
                public int course_type;
                public String course_title;
                public String course_subtitle;
                public String course_cover;
                public String course_author;
                public String course_author_intro;
                /**
                 * The column count, update text, price and sales count are strings, shown as given
                 * and parsed only if arithmetic is needed.
                 */
                public String course_column_num;
                public String course_update;
                public String course_price;
                public String course_sale_num;
                /**
                 * This is the one server-filled course field with a setter, so it can be changed
                 * in place after loading.
                 */
                public int is_collection;
                public ShareInfoBean share_info;
                /**
                 * 本地播放状态，不来自接口
                 */
                public boolean isPlayed;

                public int getModule_type() {
                    return module_type;
                }

                public int getCourse_id() {
                    return course_id;
                }

                public int getCourse_type() {
                    return course_type;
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

                public String getCourse_column_num() {
                    return course_column_num;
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

                public int getIs_collection() {
                    return is_collection;
                }

                public void setIs_collection(int is_collection) {
                    this.is_collection = is_collection;
                }

                public ShareInfoBean getShare_info() {
                    return share_info;
                }

                /**
                 * This boolean getter uses the get prefix, not is.
                 */
                public boolean getIsPlayed() {
                    return isPlayed;
                }

                public void setIsPlayed(boolean isPlayed) {
                    this.isPlayed = isPlayed;
                }

                /**
                 * The share data has plain public fields and no getters, so read the fields
                 * directly.
                 */
                public static class ShareInfoBean {
                    public String share_title;
                    public String share_content;
                    public String share_image;
                    public String share_app_icon;
                    public String share_link;
                    public String share_msg;
                    public String share_weibo;
                }
            }
        }
    }
}
