package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body that sets a user's total step count.
 */
public class TotalWalkCountBean {
    /**
     * An int, so the largest total it holds is 2,147,483,647 steps.
     */
    private int totalWalkCount;

    public void setTotalWalkCount(int totalWalkCount) {
        this.totalWalkCount = totalWalkCount;
    }
}
