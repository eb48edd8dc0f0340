package com.beltedex.cocoband.mvp.model.entity;

/**
 * One heart-rate reading: the minute of the day it was taken and the beats per minute.
 */
public class SingleRate {
    private int time;
    private int rate;

    /**
     * Fixed once built. For example, time 785 is 13:05.
     */
    public SingleRate(int time, int rate) {
        this.time = time;
        this.rate = rate;
    }

    public int getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }
}
