/*
 * Turns a "year/month/day" string such as "1990/5/20" into epoch milliseconds at local midnight of
 * that day.
 */
package com.beltedex.util;

import java.util.Calendar;

public class DateParser {
    public static long parseDateToMillis(String str) {
        String[] birth = str.split("/");
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, Integer.parseInt(birth[0]));
        // Calendar months start at 0, so 5 becomes 4.
        cal.set(Calendar.MONTH, Integer.parseInt(birth[1]) - 1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birth[2]));
        return cal.getTimeInMillis();
    }
}
