// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A day's sleep items as the band sends them: the date (two-digit year, month 1..12, day of the
 * month) and the items in time order.
 */
public class SleepPacket {

    private final int year;
    private final int month;
    private final int day;
    private final ArrayList<SleepItemPacket> items;

    /** The items of one day. */
    public SleepPacket(int year, int month, int day, List<SleepItemPacket> items) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.items = new ArrayList<>(items);
    }

    /** Two-digit year: 24 is 2024. */
    public int getYear() {
        return year;
    }

    /** Month, 1..12. */
    public int getMonth() {
        return month;
    }

    /** Day of the month. */
    public int getDay() {
        return day;
    }

    public int getItemCount() {
        return items.size();
    }

    public ArrayList<SleepItemPacket> getSleepItems() {
        return items;
    }
}
