package com.beltedex.cocoband.mvp.model.entity;

/**
 * One night: total (deep + light), deep and light sleep in minutes, how often the sleeper woke,
 * the quality (0 poor, 1 lack, 2 good) and the night as segments: each one's mode, start (minute
 * of the day) and length in minutes.
 */
public class DaySleepInfo {
    private long date;
    /**
     * Kept apart from deepTime and lightTime. Setting those does not update it.
     */
    private int sleepTotalTime;
    private int deepTime;
    private int lightTime;
    private int awakeCount;
    private int quality;
    /**
     * The three segment arrays are parallel: index i is one segment in each. They start empty, not
     * null. A segment with start 1380 and length 45 runs from 23:00 to 23:45.
     */
    private int[] statusArray = new int[0];
    private int[] timeOfStatus = new int[0];
    private int[] durationTimeArray = new int[0];

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public void setSleepTotalTime(int sleepTotalTime) {
        this.sleepTotalTime = sleepTotalTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int[] getStatusArray() {
        return statusArray;
    }

    public int[] getTimeOfStatus() {
        return timeOfStatus;
    }

    public int[] getDurationTimeArray() {
        return durationTimeArray;
    }

    /**
     * Stores the given arrays themselves, not copies. Nothing checks that the three lengths match,
     * so always pass all three together.
     */
    public void setSegments(int[] statusArray, int[] timeOfStatus, int[] durationTimeArray) {
        this.statusArray = statusArray;
        this.timeOfStatus = timeOfStatus;
        this.durationTimeArray = durationTimeArray;
    }
}
