/*
 * Stores a course audio's link, duration and playback progress, plus a finished flag.
 */
package com.ixvanex.elec.pandemimi.ob;

/**
 * 音频播放进度，存于本地数据库（DBExcutor 按公有字段读写，_id 为行号）
 */
public class AudioOB {
    public int _id;
    public int course_id;
    public String link;
    public int duration;
    /**
     * Both values are plain ints with no bounds check, so nothing here keeps progress at or below
     * duration.
     */
    public int progress;
    public boolean isFinish;

    /**
     * isFinish has this setter but no getter, so it is read through the public field.
     */
    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
