package com.beltedex.cocoband.mvp.model.entity;

/**
 * One blood-pressure reading of a day's record: its time and the high and low pressure.
 */
public class SingleBloodPressure {
    /**
     * A long, unlike the int minute of the day in SingleRate, so the two kinds of time don't mix.
     */
    private long time;
    /**
     * Nothing here checks that the high pressure is above the low one.
     */
    private int highPressure;
    private int lowPressure;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }
}
