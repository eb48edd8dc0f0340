package com.beltedex.cocoband.mvp.model.entity;

/**
 * The latest heart-rate reading stored: when it was taken (epoch ms) and its value.
 */
public class LastRate {
    private long time;
    private int rate;

    /**
     * Both values are fixed here. A newer reading needs a new LastRate.
     */
    public LastRate(long time, int rate) {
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
