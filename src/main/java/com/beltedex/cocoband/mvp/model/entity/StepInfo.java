package com.beltedex.cocoband.mvp.model.entity;

/**
 * The steps of one hour of a day; timeNode is the hour's number, 1 to 24.
 */
public class StepInfo {
    /**
     * The constructor takes timeNode as given; nothing here checks the 1 to 24 range.
     */
    private int timeNode;
    private long steps;

    public StepInfo(int timeNode, long steps) {
        this.timeNode = timeNode;
        this.steps = steps;
    }

    public int getTimeNode() {
        return timeNode;
    }

    public long getSteps() {
        return steps;
    }
}
