/*
 * Formats the current date in the device's time zone, using a new SimpleDateFormat on each call.
 */
package com.dorvalia.decision.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
