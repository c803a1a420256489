package com.beldevia.whitelabel.util

import java.util.Locale

/**
 * Timer texts: formatTime for the reservation countdown, longToTimeString for a ride's duration.
 */
object TimeUtils {

    /** Milliseconds left as "mm:ss". */
    @JvmStatic
    fun formatTime(millis: Long): String {
        val seconds = (millis.coerceAtLeast(0) + 999) / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** Seconds elapsed as "hh:mm:ss". */
    @JvmStatic
    fun longToTimeString(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }
}
