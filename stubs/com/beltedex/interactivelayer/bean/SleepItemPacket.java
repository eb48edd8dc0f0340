// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.bean;

/**
 * One sleep item: from `minutes` (minute of the day) on, the wearer is in `mode`: 0 awake,
 * 1 light sleep, 2 deep sleep.
 */
public class SleepItemPacket {

    private final int minutes;
    private final int mode;

    /** An item starting at the given minute of the day. */
    public SleepItemPacket(int minutes, int mode) {
        this.minutes = minutes;
        this.mode = mode;
    }

    /** Minute of the day the item starts at, 0..1439. */
    public int getMinutes() {
        return minutes;
    }

    /** 0 awake, 1 light sleep, 2 deep sleep. */
    public int getMode() {
        return mode;
    }
}
