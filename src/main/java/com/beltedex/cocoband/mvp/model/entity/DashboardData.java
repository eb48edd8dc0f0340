/*
 * A plain holder that the dashboard fills through setters and reads through getters. It computes
 * nothing, so distance must already be in the unit that unitSystem names when it is stored. Unset
 * fields stay at 0 or null, except lastSevenDayWeight, which starts as an empty list.
 */
package com.beltedex.cocoband.mvp.model.entity;

import com.beltedex.watchassistant.BloodPressure;
import com.beltedex.watchassistant.DBWeight;

import java.util.ArrayList;
import java.util.List;

/**
 * What the dashboard tiles show: today's steps, distance (km, or miles for unit system 1) and
 * calories, the latest blood-pressure record and its time, the last heart rate and night, and
 * the last seven weights.
 */
public class DashboardData {
    private long step;
    private float distance;
    private int calories;
    private int unitSystem;
    /**
     * pressure, lastRate and lastSleepData stay null until set, so readers must check for null
     * before using them.
     */
    private BloodPressure pressure;
    private long pressureDate;
    private LastRate lastRate;
    private LastSleepData lastSleepData;
    /**
     * Starts as an empty ArrayList so a reader can iterate it before any weights are set. The
     * setter replaces the list itself, and passing null brings back the null case.
     */
    private List<DBWeight> lastSevenDayWeight = new ArrayList<>();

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

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getUnitSystem() {
        return unitSystem;
    }

    public void setUnitSystem(int unitSystem) {
        this.unitSystem = unitSystem;
    }

    public BloodPressure getPressure() {
        return pressure;
    }

    public void setPressure(BloodPressure pressure) {
        this.pressure = pressure;
    }

    public long getPressureDate() {
        return pressureDate;
    }

    public void setPressureDate(long pressureDate) {
        this.pressureDate = pressureDate;
    }

    public LastRate getLastRate() {
        return lastRate;
    }

    public void setLastRate(LastRate lastRate) {
        this.lastRate = lastRate;
    }

    public LastSleepData getLastSleepData() {
        return lastSleepData;
    }

    public void setLastSleepData(LastSleepData lastSleepData) {
        this.lastSleepData = lastSleepData;
    }

    public List<DBWeight> getLastSevenDayWeight() {
        return lastSevenDayWeight;
    }

    public void setLastSevenDayWeight(List<DBWeight> lastSevenDayWeight) {
        this.lastSevenDayWeight = lastSevenDayWeight;
    }
}
