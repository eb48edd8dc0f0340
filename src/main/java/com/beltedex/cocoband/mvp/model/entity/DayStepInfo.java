package com.beltedex.cocoband.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's activity: steps, the share of the step goal met (0..1), distance in the user's unit
 * (0 km, else miles), calories, and the steps of each hour.
 */
public class DayStepInfo {
    private long date;
    private int unit;
    private long steps;
    /**
     * A share, not a percent: 6,000 steps against an 8,000 goal is 0.75.
     */
    private float progress;
    /**
     * Already in the unit given by unit, so don't convert it again for display.
     */
    private float distance;
    private int calories;
    private List<StepInfo> nodeInfoList = new ArrayList<>();

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    /**
     * No setter: fill the returned list in place. It starts empty, not null.
     */
    public List<StepInfo> getNodeInfoList() {
        return nodeInfoList;
    }
}
