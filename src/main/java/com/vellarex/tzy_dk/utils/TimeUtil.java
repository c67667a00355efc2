/*
 * Formats millisecond times as month texts in the device's time zone. One form is for display and
 * the other is a digits-only key.
 */
package com.vellarex.tzy_dk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Month texts for the statistics lists.
 */
public class TimeUtil {

    /**
     * The full month of a time, e.g. "2017年05月".
     */
    public static String getFullMonth(long millis) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.CHINA keeps the digits and the 年/月 text fixed.
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Year and month as digits only, e.g. "201705", so that it can be parsed as a number and rows
     * of one month share it.
     */
    public static String getYearAndMonth(long millis) {
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date(millis));
    }
}
