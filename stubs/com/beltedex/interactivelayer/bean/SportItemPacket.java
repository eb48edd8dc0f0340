// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.bean;

/**
 * The steps of one minute of a day, as the band counts them: steps, metres, kcal, the minute of
 * the day (offset), the kind of activity and the minutes of it that were active.
 */
public class SportItemPacket {

    private final int stepCount;
    private final int distance;
    private final float calory;
    private final int offset;
    private final int mode;
    private final int activeTime;

    /** An item for the minute of the day `offset`. */
    public SportItemPacket(int stepCount, int distance, float calory, int offset, int mode,
                           int activeTime) {
        this.stepCount = stepCount;
        this.distance = distance;
        this.calory = calory;
        this.offset = offset;
        this.mode = mode;
        this.activeTime = activeTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Kcal. */
    public float getCalory() {
        return calory;
    }

    /** Minute of the day, 0..1439. */
    public int getOffset() {
        return offset;
    }

    /** The kind of activity; the stand-in band counts steps only, reported as 0. */
    public int getMode() {
        return mode;
    }

    /** Minutes of the item that had steps. */
    public int getActiveTime() {
        return activeTime;
    }
}
