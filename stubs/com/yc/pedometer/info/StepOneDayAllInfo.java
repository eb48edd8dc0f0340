// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.info;

/** Stand-in for the SDK's totals of one day: steps, distance (km) and calories (kcal). */
public class StepOneDayAllInfo {

    private final int step;
    private final float distance;
    private final int calories;

    /** A day's totals: steps, distance in km, calories in kcal. */
    public StepOneDayAllInfo(int step, float distance, int calories) {
        this.step = step;
        this.distance = distance;
        this.calories = calories;
    }

    /** Steps of the day. */
    public int getStep() {
        return step;
    }

    /** Distance of the day, in km. */
    public float getDistance() {
        return distance;
    }

    /** Calories of the day, in kcal. */
    public int getCalories() {
        return calories;
    }
}
