/*
 * Decodes an 8-byte record. Bytes 2 to 3 form a 16-bit sequence, and bytes 4 to 7 give hour,
 * minute, second and day as unsigned values. Bytes 0 to 1 are not read.
 */
package com.beltedex.protocol;

/**
 * Record of time.
 */
public class TimeRecord {

    private long sequence;
    private int hour;
    private int minute;
    private int second;
    private int day;

    /**
     * Parses an 8-byte record.
     */
    public boolean parse(byte[] data) {
        if (data.length < 8) return false;

        day = data[7] & 0xFF;
        second = data[6] & 0xFF;
        minute = data[5] & 0xFF;
        hour = data[4] & 0xFF;
        // The & operator binds tighter than |, so each byte is masked before the two are combined.
        // For example, 0x01, 0x2C gives 300.
        sequence = (data[2] << 8) & 0xFF00 | data[3] & 0xFF;
        return true;
    }


    public long getSequence() {
        return sequence;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getDay() {
        return day;
    }
}
