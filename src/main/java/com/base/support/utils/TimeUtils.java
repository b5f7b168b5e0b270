/*
 * Converts between date strings, month checks and epoch milliseconds with SimpleDateFormat in the
 * device's default time zone. Each method builds its own formatter on every call, so no formatter
 * state is shared between threads. No method lets an exception escape: failures are logged through
 * L.e and the caller gets a fallback value (null, false, an empty string or 0).
 */
package com.base.support.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {

    private static final String TAG = "TimeUtils.class";

    /**
     * 将2017-01-01转为2017-01的格式
     *
     * @param time 2017-01-01
     * @return 2017-01
     */
    public static String convertTimerToYearMonth(String time) {
        try {
            if (!TextUtils.isEmpty(time)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(time);
                if (date != null) {
                    // The day is dropped, so "2017-01-15" becomes "2017-01"; a null or empty
                    // input, or text that does not parse, falls through to null.
                    return new SimpleDateFormat("yyyy-MM").format(date);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "convertTimerToYearMonth Error:" + e.getMessage());
        }
        return null;
    }

    public static boolean checkIsCurrentMonth(String showTime) {
        try {
            Date currentTime = new Date();
            // "M" gives the month with no leading zero, so in March only "3" matches; "03" returns
            // false, and so does a null showTime.
            SimpleDateFormat dateFormat = new SimpleDateFormat("M");
            String currentMonth = dateFormat.format(currentTime);
            return currentMonth.equals(showTime);
        } catch (Exception e) {
            L.e(TAG, "checkIsCurrentMonth Error:" + e.getMessage());
        }
        return false;
    }

    public static String convertMillisToTimer(long millis, String format) {
        String time = "";
        try {
            if (millis <= 0 || TextUtils.isEmpty(format)) {
                // A zero or negative time or an empty pattern ends up in the catch block, so the
                // caller gets "" instead of an exception.
                throw new IllegalArgumentException("参数违法");
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            time = dateFormat.format(millis);
        } catch (Exception e) {
            L.e(TAG, "convertMillisToTimer Error:" + e.getMessage());
        }
        return time;
    }

    public static long convertTimerToMillis(String time, String format) {
        long millisTime = 0;
        try {
            if (TextUtils.isEmpty(time) || TextUtils.isEmpty(format)) {
                throw new IllegalArgumentException("参数违法");
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date date = dateFormat.parse(time);
            // Any failure leaves 0, which callers cannot tell apart from the epoch instant itself.
            millisTime = date.getTime();
        } catch (Exception e) {
            L.e(TAG, "convertTimerToMillis Error:" + e.getMessage());
        }
        return millisTime;
    }

}
