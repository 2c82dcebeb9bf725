package com.galnero.findlocation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtilsTwo {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTodayTime2() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date());
    }

    /**
     * Whole calendar days from the date of start to the date of end ("yyyy-MM-dd HH:mm:ss"); the
     * times of day do not count. Positive when end is later, 0 when either cannot be read.
     */
    public static int differentDays(String start, String end) {
        if (start == null || end == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.getDefault());
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        try {
            from.setTime(format.parse(start));
            to.setTime(format.parse(end));
        } catch (ParseException e) {
            return 0;
        }
        startOfDay(from);
        startOfDay(to);
        // Rounded, so a daylight-saving day of 23 or 25 hours still counts as one.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
