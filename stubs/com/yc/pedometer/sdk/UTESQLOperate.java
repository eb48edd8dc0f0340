// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.info.BloodPressureItemInfo;
import com.yc.pedometer.info.RateItemInfo;
import com.yc.pedometer.info.SleepItemInfo;
import com.yc.pedometer.info.StepItemInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import band.standin.StandInBand;

/**
 * Stand-in for the SDK's database on the phone: what syncs and tests brought from the band,
 * rows of its own keyed by their time (a row brought again replaces the one with the same time).
 * The query members hand the rows over in time order, for the app to copy into its own database.
 */
public class UTESQLOperate {

    private static UTESQLOperate instance;

    private final TreeMap<Long, StepItemInfo> steps = new TreeMap<>();
    private final TreeMap<Long, SleepItemInfo> sleep = new TreeMap<>();
    private final TreeMap<Long, RateItemInfo> rates = new TreeMap<>();
    private final TreeMap<Long, BloodPressureItemInfo> pressures = new TreeMap<>();

    private UTESQLOperate() {
    }

    /** The one instance. */
    public static synchronized UTESQLOperate getInstance(Context context) {
        if (instance == null) instance = new UTESQLOperate();
        return instance;
    }

    /**
     * Turns the heart-rate table over to a new day: readings from before yesterday are dropped
     * (the app copied them when they came); yesterday's and today's stay.
     */
    public synchronized void updateRateSQL() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MILLISECOND, 0);
        rates.headMap(yesterday.getTimeInMillis()).clear();
    }

    /** Synced step stretches (time ms, steps, metres, kcal), oldest first. */
    public synchronized List<StepItemInfo> querySteps() {
        return new ArrayList<>(steps.values());
    }

    /** Synced sleep items (time ms, mode 0 awake / 1 light / 2 deep), oldest first. */
    public synchronized List<SleepItemInfo> querySleep() {
        return new ArrayList<>(sleep.values());
    }

    /** Heart-rate readings (time ms, bpm) from syncs and tests, oldest first. */
    public synchronized List<RateItemInfo> queryRates() {
        return new ArrayList<>(rates.values());
    }

    /** Blood-pressure readings (time ms, high, low, heart rate) from tests, oldest first. */
    public synchronized List<BloodPressureItemInfo> queryBloodPressures() {
        return new ArrayList<>(pressures.values());
    }

    synchronized void putSteps(List<StandInBand.Step> items) {
        for (StandInBand.Step item : items) {
            steps.put(item.time,
                    new StepItemInfo(item.time, item.steps, item.distance, item.calories));
        }
    }

    synchronized void putSleep(List<StandInBand.SleepItem> items) {
        for (StandInBand.SleepItem item : items) {
            sleep.put(item.time, new SleepItemInfo(item.time, item.mode));
        }
    }

    synchronized void putRate(StandInBand.Reading item) {
        rates.put(item.time, new RateItemInfo(item.time, item.value));
    }

    synchronized void putRates(List<StandInBand.Reading> items) {
        for (StandInBand.Reading item : items) putRate(item);
    }

    synchronized void putPressure(StandInBand.Pressure item) {
        pressures.put(item.time,
                new BloodPressureItemInfo(item.time, item.high, item.low, item.heartRate));
    }
}
