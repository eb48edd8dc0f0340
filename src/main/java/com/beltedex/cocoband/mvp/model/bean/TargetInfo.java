package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body of a goals update: steps, sleep minutes and weight.
 */
public class TargetInfo {
    private int walkTarget;
    /**
     * In minutes. A value of 0 or less makes the sleep check fall back to 480.
     */
    private int sleepTarget;
    private double weightTarget;

    public void setWalkTarget(int walkTarget) {
        this.walkTarget = walkTarget;
    }

    public void setSleepTarget(int sleepTarget) {
        this.sleepTarget = sleepTarget;
    }

    public void setWeightTarget(double weightTarget) {
        this.weightTarget = weightTarget;
    }
}
