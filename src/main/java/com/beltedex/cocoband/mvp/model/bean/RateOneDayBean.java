package com.beltedex.cocoband.mvp.model.bean;

/**
 * One heart-rate reading of a day's list: when it was taken (epoch ms) and its value.
 */
public class RateOneDayBean {
    /**
     * Epoch milliseconds: the day start plus the reading's minute times 60000.
     */
    private long time;
    private int rate;

    public RateOneDayBean(long time, int rate) {
        this.time = time;
        this.rate = rate;
    }

    public long getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }
}
