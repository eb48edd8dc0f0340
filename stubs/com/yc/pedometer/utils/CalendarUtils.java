// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Stand-in for the SDK's date helper: days as the "yyyyMMdd" strings its tables are keyed by. */
public class CalendarUtils {

    /** The date daysAgo days before today, as "yyyyMMdd" (0: today, e.g. "20240315"). */
    public static String getCalendar(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }
}
