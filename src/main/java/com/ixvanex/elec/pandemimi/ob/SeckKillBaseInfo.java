/*
 * Value holder for one seckill event's base data: status, kill_id, banner, a timestamp, and start
 * and end times, each kept both raw and as formatted text. The constructor copies all nine values,
 * and toString prints them for logs.
 */
package com.ixvanex.elec.pandemimi.ob;

public class SeckKillBaseInfo {
    public int status;
    public int kill_id;
    public String banner;
    public int timestamp;
    public String timestamp_format;
    public String start_time;
    public String start_time_format;
    public String end_time;
    public String end_time_format;

    /**
     * Parameters map one to one onto the fields in declaration order; nothing is checked or
     * derived, so each _format field holds only what the caller passes.
     */
    public SeckKillBaseInfo(int status, int kill_id, String banner, int timestamp, String timestamp_format, String start_time, String start_time_format, String end_time, String end_time_format) {
        this.status = status;
        this.kill_id = kill_id;
        this.banner = banner;
        this.timestamp = timestamp;
        this.timestamp_format = timestamp_format;
        this.start_time = start_time;
        this.start_time_format = start_time_format;
        this.end_time = end_time;
        this.end_time_format = end_time_format;
    }

    @Override
    public String toString() {
        // Every value, the int ones too, is wrapped in single quotes, e.g. status='1'.
        return "SeckKillBaseInfo{" +
                "status='" + status + '\'' +
                ", kill_id='" + kill_id + '\'' +
                ", banner='" + banner + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", timestamp_format='" + timestamp_format + '\'' +
                ", start_time='" + start_time + '\'' +
                ", start_time_format='" + start_time_format + '\'' +
                ", end_time='" + end_time + '\'' +
                ", end_time_format='" + end_time_format + '\'' +
                '}';
    }
}
