/*
 * A mutable holder for the band's heart-rate options: three switches and two int values. Each
 * value is stored and returned by its setter and getter with no checks, so a threshold or interval
 * of 0 or below is kept as passed.
 */
package com.beltedex.cocoband.mvp.model.entity;

/**
 * The band's heart-rate settings: real-time rate, the high-rate reminder and its threshold
 * (beats per minute), and the scheduled measurement and its interval.
 */
public class HeartRateSettings {
    /**
     * All three switches start false and both ints start at 0, so a new instance means every
     * option is off.
     */
    private boolean realTimeRate;
    private boolean highRateRemind;
    private int highRateValue;
    private boolean scheduleMeasure;
    private int scheduleMeasureTime;

    public boolean isRealTimeRate() {
        return realTimeRate;
    }

    public void setRealTimeRate(boolean realTimeRate) {
        this.realTimeRate = realTimeRate;
    }

    public boolean isHighRateRemind() {
        return highRateRemind;
    }

    public void setHighRateRemind(boolean highRateRemind) {
        this.highRateRemind = highRateRemind;
    }

    public int getHighRateValue() {
        return highRateValue;
    }

    public void setHighRateValue(int highRateValue) {
        this.highRateValue = highRateValue;
    }

    public boolean isScheduleMeasure() {
        return scheduleMeasure;
    }

    public void setScheduleMeasure(boolean scheduleMeasure) {
        this.scheduleMeasure = scheduleMeasure;
    }

    public int getScheduleMeasureTime() {
        return scheduleMeasureTime;
    }

    public void setScheduleMeasureTime(int scheduleMeasureTime) {
        this.scheduleMeasureTime = scheduleMeasureTime;
    }
}
