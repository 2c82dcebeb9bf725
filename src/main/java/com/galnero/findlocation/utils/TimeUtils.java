/*
 * Returns the current time or today's date as text in the device's default locale.
 */
package com.galnero.findlocation.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getNowString() {
        // Shares TimeUtilsTwo's full timestamp pattern.
        return TimeUtilsTwo.getTodayTime2();
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    public static String getTodayTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
