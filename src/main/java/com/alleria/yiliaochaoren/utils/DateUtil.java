package com.alleria.yiliaochaoren.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar helpers for the sign-in month grids (current month, local time zone).
 */
public class DateUtil {

    /** "yyyy-MM" of today. */
    public static String getCurrentYearAndMonth() {
        // A new formatter on each call, because a shared SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /** Number of days in the current month. */
    public static int getCurrentMonthLastDay() {
        // Follows the current month and year, so February gives 28 or 29.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Calendar.DAY_OF_WEEK of the 1st of the current month (1 = Sunday). */
    public static int getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Only the day changes, so year and month stay today's. If the 1st is a Wednesday, this
        // returns 4.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
