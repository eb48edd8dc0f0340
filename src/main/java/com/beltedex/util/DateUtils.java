package com.beltedex.util;

import java.util.Calendar;

/**
 * Date helpers shared by the settings, the band services and the screens.
 */
public class DateUtils {

    /**
     * Local midnight of today, in epoch milliseconds: the key a day's totals are saved under.
     */
    public static long getCurrentDay() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
