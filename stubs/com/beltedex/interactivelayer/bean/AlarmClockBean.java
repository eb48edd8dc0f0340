// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.bean;

/**
 * An alarm as the band keeps it in one of its slots: time, repeat days (bit 0 Monday .. bit 6
 * Sunday) and whether it is on.
 */
public class AlarmClockBean {

    private final int hour;
    private final int minute;
    private final byte repeat;
    private final int index;
    private final boolean enabled;

    /** An alarm for slot `index` (0..2) at hour:minute, repeating on the days in `repeat`. */
    public AlarmClockBean(int hour, int minute, byte repeat, int index, boolean enabled) {
        this.hour = hour;
        this.minute = minute;
        this.repeat = repeat;
        this.index = index;
        this.enabled = enabled;
    }

    /** Hour of the day, 0..23. */
    public int getHour() {
        return hour;
    }

    /** Minute of the hour. */
    public int getMinute() {
        return minute;
    }

    /** Repeat days: bit 0 Monday .. bit 6 Sunday. */
    public byte getRepeat() {
        return repeat;
    }

    /** The band's alarm slot, 0..2. */
    public int getIndex() {
        return index;
    }

    /** Whether the alarm is on. */
    public boolean isEnabled() {
        return enabled;
    }
}
