package com.beltedex.cocoband.mvp.model.entity;

import com.beltedex.watchassistant.HistoryData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A run of days (a week or a month): one HistoryData per date of dateList (an empty one for a
 * day with no record), the total, the daily averages and how many days met the step goal.
 */
public class MultiDayStepInfo {
    private int unit;
    private long totalSteps;
    private long aveSteps;
    private float aveDistance;
    private int aveCalories;
    private int finishTargetCount;
    /**
     * Parallel to dayStepInfoList: entry i of each list is the same day, so add to both together.
     */
    private List<Date> dateList = new ArrayList<>();
    private List<HistoryData> dayStepInfoList = new ArrayList<>();

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public long getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(long totalSteps) {
        this.totalSteps = totalSteps;
    }

    public long getAveSteps() {
        return aveSteps;
    }

    public void setAveSteps(long aveSteps) {
        this.aveSteps = aveSteps;
    }

    public float getAveDistance() {
        return aveDistance;
    }

    public void setAveDistance(float aveDistance) {
        this.aveDistance = aveDistance;
    }

    public int getAveCalories() {
        return aveCalories;
    }

    public void setAveCalories(int aveCalories) {
        this.aveCalories = aveCalories;
    }

    public int getFinishTargetCount() {
        return finishTargetCount;
    }

    public void setFinishTargetCount(int finishTargetCount) {
        this.finishTargetCount = finishTargetCount;
    }

    /**
     * No setters for either list. Both start empty and are filled in place.
     */
    public List<Date> getDateList() {
        return dateList;
    }

    public List<HistoryData> getDayStepInfoList() {
        return dayStepInfoList;
    }
}
