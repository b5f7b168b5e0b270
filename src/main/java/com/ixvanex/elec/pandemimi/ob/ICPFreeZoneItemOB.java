/*
 * Carries one page of free-zone courses: body is a list of BodyBean, each with ids, title,
 * duration text, a collection flag and share data. setIs_collection and setIsPlayed let the page
 * change the collect state or the playing marker on the held items.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

/**
 * 免费专区课程列表
 */
public class ICPFreeZoneItemOB {
    private int resultCode;
    private String resultMessage;
    private List<BodyBean> body;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private int course_id;
        private int course_type;
        private String course_title;
        private String course_time;
        private int is_collection;
        private ShareInfoBean share_info;
        /**
         * 本地播放状态，不来自接口
         */
        private boolean isPlayed;

        public int getCourse_id() {
            return course_id;
        }

        public int getCourse_type() {
            return course_type;
        }

        public String getCourse_title() {
            return course_title;
        }

        public String getCourse_time() {
            return course_time;
        }

        public int getIs_collection() {
            return is_collection;
        }

        /**
         * Updates only the in-memory item; nothing here informs the server.
         */
        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        /**
         * A boolean getter with the get prefix; isPlayed starts false on each new item, and
         * marking one item does not clear the mark on another.
         */
        public boolean getIsPlayed() {
            return isPlayed;
        }

        public void setIsPlayed(boolean isPlayed) {
            this.isPlayed = isPlayed;
        }

        /**
         * Share texts, image and link for the course, all stored as strings.
         */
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
