// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.info;

/**
 * Stand-in for a synced stretch of steps in the SDK's store: its start (epoch ms), steps, metres,
 * kcal.
 */
public class StepItemInfo {

    public final long time;
    public final int steps;
    public final int distance;
    public final float calories;

    public StepItemInfo(long time, int steps, int distance, float calories) {
        this.time = time;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
    }
}
