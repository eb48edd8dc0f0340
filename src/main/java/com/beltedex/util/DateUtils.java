package com.beltedex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers shared by the settings, the data layer, the band services and the screens.
 */
public class DateUtils {

    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Local midnight of today, in epoch milliseconds: the key a day's totals are saved under.
     */
    public static long getCurrentDay() {
        return dayStart(System.currentTimeMillis());
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Today at 10:00, when the night's sleep is complete (a night ends by 10:00).
     */
    public static long getThresholdTime() {
        // Ten hours after midnight. On a day the clocks change, this is 09:00 or 11:00 on the wall
        // clock.
        return getCurrentDay() + 10 * 60 * 60 * 1000L;
    }

    /**
     * Local midnight of a date; the month counts from 0.
     */
    public static long getDateMillis(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time of day, so the result is midnight on that date.
        cal.clear();
        cal.set(year, month, day);
        return cal.getTimeInMillis();
    }

    public static String formatDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Reads an ISO date ("1990-03-15T00:00:00.000Z") the way the app writes them (formatDate with
     * ISO_PATTERN: local time, the Z a plain letter); 0 when it can't be read.
     */
    public static long toMillis(String iso) {
        // Locale.US keeps Western digits whatever the device locale. The text is read in the
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERN, Locale.US);
        try {
            return format.parse(iso).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The seven days of the calendar week that holds the given time, each at local midnight.
     */
    public static List<Date> getWeekDates(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayStart(millis));
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        // If setting the first weekday moved past the given time, step back a week so the first
        // day never comes after millis.
        if (cal.getTimeInMillis() > millis) cal.add(Calendar.WEEK_OF_YEAR, -1);
        return collectDays(cal, 7);
    }

    /**
     * Every day of the calendar month that holds the given time, each at local midnight.
     */
    public static List<Date> getMonthDates(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayStart(millis));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // getActualMaximum gives 28 to 31 for that month.
        return collectDays(cal, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Minutes since local midnight now (0 to 1439).
     */
    public static int getMinuteOfDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    /**
     * Formats a time of day given in minutes since midnight, e.g. 450 with "HH:mm" gives "07:30".
     */
    public static String format(String pattern, int minutesOfDay) {
        Calendar cal = Calendar.getInstance();
        // Keeps today's date and seconds, which "HH:mm" hides. Values of 1440 or more roll into
        // the next day, so 1500 gives "01:00".
        cal.set(Calendar.HOUR_OF_DAY, minutesOfDay / 60);
        cal.set(Calendar.MINUTE, minutesOfDay % 60);
        return formatDate(pattern, cal.getTimeInMillis());
    }

    /**
     * A time of day written as hours and minutes ("2:5") in the clock's form ("02:05").
     */
    public static String formatTime(String hoursAndMinutes) {
        // Throws on text without ':' or on parts that are not numbers.
        String[] parts = hoursAndMinutes.split(":");
        return format("HH:mm", Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]));
    }

    /**
     * The blood pressure chart's x-axis labels: the time of day on the day chart, the date on the
     * week and month charts.
     */
    public static String formatDayAxis(long millis) {
        return formatDate("HH:mm", millis);
    }

    public static String formatWeekAxis(long millis) {
        return formatDate("M/d", millis);
    }

    public static String formatMonthAxis(long millis) {
        return formatDate("M/d", millis);
    }

    private static List<Date> collectDays(Calendar first, int count) {
        List<Date> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // getTime returns a new Date, so each day keeps its value while first moves on.
            days.add(first.getTime());
            // Adding by day keeps midnight across clock changes, where adding 24 hours would not.
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Local midnight of the first day of the month the given number of months before this one.
     */
    public static long monthStartMillis(int monthsBack) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getCurrentDay());
        // Setting day 1 before going back keeps the result on the first of the month, even from 31
        // March.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -monthsBack);
        return cal.getTimeInMillis();
    }

    private static long dayStart(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // HOUR_OF_DAY, not HOUR, so afternoon times also go back to midnight.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
