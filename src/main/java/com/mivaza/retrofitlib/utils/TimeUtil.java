/*
 * Formats epoch milliseconds using the default locale and time zone, and computes day and month
 * boundaries from the current time.
 */
package com.mivaza.retrofitlib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    public static String dateYMDHM(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String dateYMD(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String dateMDCN(long millis) {
        return format("MM月dd日", millis);
    }

    public static long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        // Zeroing all four fields gives today at 00:00:00.000 local time.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStartTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // This is one millisecond before next midnight, which is 23:59:59.999 today. Calendar.add
        // handles month and year ends.
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * 本月第一天零点
     */
    public static long getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStartTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * 秒数转 mm:ss, 满一小时为 HH:mm:ss
     */
    public static String secondToMinuteOrHour(long seconds) {
        // For 3725 s: hour = 1, minute = 3725 % 3600 / 60 = 2, second = 5, giving "01:02:05". For
        // 125 s the result is "02:05". Hours are not capped, so 360000 s prints "100:00:00".
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    private static String format(String pattern, long millis) {
        // SimpleDateFormat is not thread-safe; building one per call lets these static methods run
        // on any thread.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
