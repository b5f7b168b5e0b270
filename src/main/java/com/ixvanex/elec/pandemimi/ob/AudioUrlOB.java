/*
 * Models an audio course response with its own private resultCode and resultMessage rather than
 * extending BaseBean. Its body holds the course title, cover, author, playback url, duration and
 * type. Every field is read and written only through getters and setters.
 */
package com.ixvanex.elec.pandemimi.ob;

public class AudioUrlOB {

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

    /**
     * Course duration and type are ints that default to 0 when absent; the other four fields are
     * Strings that default to null.
     */
    public static class BodyBean {

        private String course_title;
        private int course_time;
        private String course_cover;
        private String course_author;
        private String url;
        private int course_type;

        public int getCourse_type() {
            return course_type;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public int getCourse_time() {
            return course_time;
        }

        public void setCourse_time(int course_time) {
            this.course_time = course_time;
        }

        public String getCourse_title() {
            return course_title;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public String getCourse_cover() {
            return course_cover;
        }

        public void setCourse_cover(String course_cover) {
            this.course_cover = course_cover;
        }

        public String getCourse_author() {
            return course_author;
        }

        public void setCourse_author(String course_author) {
            this.course_author = course_author;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
