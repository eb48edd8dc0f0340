package com.beltedex.cocoband.mvp.model.bean;

/**
 * One night as the day sleep chart draws it: totals in minutes, how often the sleeper woke, the
 * quality (0 poor, 1 lack, 2 good) and the night as segments (mode, start minute of the day and
 * length in minutes, index by index).
 */
public class SleepDayDateBean {
    private long date;
    private int sleepTime;
    private int deepTime;
    private int lightTime;
    private int awakeCount;
    private int sleepQuality;
    /**
     * The three arrays start empty rather than null, so a chart can loop over them before any
     * night is set. They must stay equal in length, since index i describes one segment.
     */
    private int[] sleepStatusArray = new int[0];
    private int[] timePointArray = new int[0];
    private int[] durationTimeArray = new int[0];

    public void setDate(long date) {
        this.date = date;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public void setSleepQuality(int sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public int[] getSleepStatusArray() {
        return sleepStatusArray;
    }

    /**
     * Keeps the array it is given, so later changes to that array show here too.
     */
    public void setSleepStatusArray(int[] sleepStatusArray) {
        this.sleepStatusArray = sleepStatusArray;
    }

    public int[] getTimePointArray() {
        return timePointArray;
    }

    public void setTimePointArray(int[] timePointArray) {
        this.timePointArray = timePointArray;
    }

    public int[] getDurationTimeArray() {
        return durationTimeArray;
    }

    public void setDurationTimeArray(int[] durationTimeArray) {
        this.durationTimeArray = durationTimeArray;
    }
}
