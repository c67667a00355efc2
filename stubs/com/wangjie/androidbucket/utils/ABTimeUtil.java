/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting in the device's default time zone.
 */
public final class ABTimeUtil {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private ABTimeUtil() {
    }

    /** The time as "yyyy-MM-dd HH:mm:ss". */
    public static String millisToStringDate(long millis) {
        return millisToStringDate(millis, DEFAULT_PATTERN);
    }

    /** The time in the given SimpleDateFormat pattern. */
    public static String millisToStringDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The time of a date string in the given pattern, or 0 when it does not parse. */
    public static long string2Millis(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A time relative to now: "刚刚" under a minute ago, "N分钟前" under an hour, "N小时前" earlier today,
     * "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm" (also for future times).
     */
    public static String millisToLifeString(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        today.add(Calendar.DAY_OF_MONTH, -1);
        long startOfYesterday = today.getTimeInMillis();

        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        if (diff >= 0 && millis >= startOfToday) {
            return (diff / HOUR) + "小时前";
        }
        if (diff >= 0 && millis >= startOfYesterday) {
            return "昨天 " + millisToStringDate(millis, "HH:mm");
        }
        if (diff >= 0 && then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return millisToStringDate(millis, "MM-dd HH:mm");
        }
        return millisToStringDate(millis, "yyyy-MM-dd HH:mm");
    }
}
