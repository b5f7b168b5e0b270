/*
 * Event object for course playback progress or order cancel, with a type, progress, secondary
 * progress, current time and total time. The no-arg constructor leaves all five at 0. Only type,
 * currentTime and totalTime can be read through getters.
 */
package com.ixvanex.elec.pandemimi.ob_event;

/**
 * 课程播放进度、订单取消事件
 */
public class SubjectEventbusOB {
    private int type;
    private int progress;
    private int secProgress;
    private int currentTime;
    private int totalTime;

    public SubjectEventbusOB() {
    }

    public SubjectEventbusOB(int type, int progress, int secProgress, int currentTime, int totalTime) {
        this.type = type;
        this.progress = progress;
        this.secProgress = secProgress;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
    }

    public int getType() {
        return type;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }
}
