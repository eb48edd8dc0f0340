package com.beltedex.cocoband.mvp.model.entity;

import com.beltedex.watchassistant.SleepRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of nights (a week or a month): one SleepRecord per day (an empty one for a day with no
 * record), the averages in minutes over the nights slept, and how many met the sleep goal.
 */
public class MultiDaySleepInfo {
    /**
     * Averages over nights slept only. Seven days with five nights totalling 2,100 minutes give
     * 420, not 300.
     */
    private int aveSleep;
    private int aveDeep;
    private int aveLight;
    private int finishTargetCount;
    /**
     * No setter: fill the list in place. It starts empty and needs one entry per day, empty days
     * included.
     */
    private List<SleepRecord> daySleepInfoList = new ArrayList<>();

    public int getAveSleep() {
        return aveSleep;
    }

    public void setAveSleep(int aveSleep) {
        this.aveSleep = aveSleep;
    }

    public int getAveDeep() {
        return aveDeep;
    }

    public void setAveDeep(int aveDeep) {
        this.aveDeep = aveDeep;
    }

    public int getAveLight() {
        return aveLight;
    }

    public void setAveLight(int aveLight) {
        this.aveLight = aveLight;
    }

    public int getFinishTargetCount() {
        return finishTargetCount;
    }

    public void setFinishTargetCount(int finishTargetCount) {
        this.finishTargetCount = finishTargetCount;
    }

    public List<SleepRecord> getDaySleepInfoList() {
        return daySleepInfoList;
    }
}
