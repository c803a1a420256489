package com.beldevia.whitelabel.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Day comparisons that ignore the time of day.
 */
public class DateUtils {

    /**
     * True when date falls on a later calendar day than reference. A missing date is never after.
     */
    public static boolean isAfterDay(Date date, Date reference) {
        if (date == null || reference == null) {
            return false;
        }
        return dayNumber(date) > dayNumber(reference);
    }

    private static long dayNumber(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) * 1000L + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
