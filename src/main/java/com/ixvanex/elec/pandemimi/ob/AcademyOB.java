package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 学院首页
 */
public class AcademyOB {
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
        private List<BannerBean> banner;
        private List<IconBean> icon;
        private List<ModuleBean> module;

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
            private int banner_id;
            private String banner_img;

            public int getBanner_id() {
                return banner_id;
            }

            public String getBanner_img() {
                return banner_img;
            }
        }

        public static class IconBean {
            private int icon_id;
            private String icon_name;
            private String icon_img;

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
            private int module_type;
            private String module_name;
            private List<ModuleCourseBean> module_course;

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
                private int module_type;
                private int course_id;
                private int course_type;
                private String course_title;
                private String course_subtitle;
                private String course_cover;
                private String course_author;
                private String course_author_intro;
                private String course_column_num;
                private String course_update;
                private String course_price;
                private String course_sale_num;
                private int is_collection;
                private ShareInfoBean share_info;
                /**
                 * 本地播放状态，不来自接口
                 */
                private boolean isPlayed;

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

                public boolean getIsPlayed() {
                    return isPlayed;
                }

                public void setIsPlayed(boolean isPlayed) {
                    this.isPlayed = isPlayed;
                }

                public static class ShareInfoBean {
                    private String share_title;
                    private String share_content;
                    private String share_image;
                    private String share_app_icon;
                    private String share_link;
                    private String share_msg;
                    private String share_weibo;
                }
            }
        }
    }
}
