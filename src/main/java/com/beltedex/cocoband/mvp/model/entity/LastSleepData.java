/*
 * An immutable snapshot whose four values are fixed by the constructor and only read back through
 * getters.
 */
package com.beltedex.cocoband.mvp.model.entity;

/**
 * The latest night stored: its day and its total, deep and light sleep in minutes.
 */
public class LastSleepData {
    private long date;
    private int sleepTotalTime;
    private int deepSleepTime;
    private int lightSleepTime;

    /**
     * Values are stored as passed, and nothing ties the total to deep plus light: 480, 120 and 300
     * are all kept even though 120 + 300 is 420.
     */
    public LastSleepData(long date, int sleepTotalTime, int deepSleepTime, int lightSleepTime) {
        this.date = date;
        this.sleepTotalTime = sleepTotalTime;
        this.deepSleepTime = deepSleepTime;
        this.lightSleepTime = lightSleepTime;
    }

    public long getDate() {
        return date;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }
}
