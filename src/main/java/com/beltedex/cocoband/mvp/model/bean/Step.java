/*
 * Holds step, distance and calorie totals, set through the three-argument constructor or through
 * the setters.
 */
package com.beltedex.cocoband.mvp.model.bean;

/**
 * Today's running totals from the band: steps, distance (km) and calories (kcal).
 */
public class Step {
    private long step;
    private float distance;
    private float calories;

    public Step() {
    }

    public Step(long step, float distance, float calories) {
        this.step = step;
        this.distance = distance;
        this.calories = calories;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Casts the float calories to int, which drops the fraction toward zero: 123.9 kcal is
     * returned as 123. The setter still stores the full float.
     */
    public int getCalories() {
        return (int) calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }
}
