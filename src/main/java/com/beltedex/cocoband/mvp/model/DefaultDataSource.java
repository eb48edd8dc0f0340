/*
 * Answers the app's data queries from the local database through the DataManager singleton, plus a
 * few values from SettingsStore and DeviceManager. Every day-based query first reduces its
 * timestamp to a calendar day with dayStart, the key stored days use. Step days are rebuilt into
 * 24 hourly totals, and weeks and months into per-day lists with averages over the days that have
 * records. Sleep nights are cut into segments between consecutive records and graded against the
 * user's sleep goal. Distances follow the profile's unit: 0 keeps kilometres and any other value
 * converts to miles.
 */
package com.beltedex.cocoband.mvp.model;

import android.text.TextUtils;

import com.beltedex.cocoband.mvp.model.bean.RateOneDayBean;
import com.beltedex.cocoband.mvp.model.bean.Step;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.entity.DaySleepInfo;
import com.beltedex.cocoband.mvp.model.entity.DayStepInfo;
import com.beltedex.cocoband.mvp.model.entity.LastRate;
import com.beltedex.cocoband.mvp.model.entity.LastSleepData;
import com.beltedex.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.beltedex.cocoband.mvp.model.entity.SingleBloodPressure;
import com.beltedex.cocoband.mvp.model.entity.SingleRate;
import com.beltedex.cocoband.mvp.model.entity.StepInfo;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.util.DateUtils;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.DBWeight;
import com.beltedex.watchassistant.HeartRate;
import com.beltedex.watchassistant.HistoryData;
import com.beltedex.watchassistant.SleepRecord;
import com.beltedex.watchassistant.SleepRecord2;
import com.beltedex.watchassistant.SportOffsetRecord;
import com.beltedex.watchassistant.UserProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The data source for the K9 band and for no band chosen: reads the records that the band
 * service stores in the local database.
 */
public class DefaultDataSource extends DataSource {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static DefaultDataSource instance;

    /**
     * Protected so DeviceDataSource can extend it while keeping its own single instance.
     */
    protected DefaultDataSource() {
    }

    /**
     * Lazily creates one shared instance, and synchronized keeps two threads from each making one.
     */
    public static synchronized DefaultDataSource getInstance() {
        if (instance == null) {
            instance = new DefaultDataSource();
        }
        return instance;
    }

    private DataManager db() {
        return DataManager.getInstance();
    }

    private int unit() {
        UserProfile profile = db().getUserProfile();
        // Without a profile the unit is 0, the kilometre and kilogram setting.
        return profile == null ? 0 : profile.getUnit();
    }

    private float toUnit(float km, int unit) {
        return unit == 0 ? km : UiUtils.kmToMiles(km);
    }

    /**
     * Drops the time of day, so any two timestamps on the same calendar day give the same key.
     */
    private static long dayStart(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return DateUtils.getDateMillis(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected DayStepInfo getDayStepInfo(long timeStamp) {
        long day = dayStart(timeStamp);
        int unit = unit();
        DayStepInfo info = new DayStepInfo();
        info.setDate(day);
        info.setUnit(unit);
        // With no record for the day, steps, distance, calories and progress keep DayStepInfo's
        // defaults, while the hourly list is still built.
        HistoryData data = db().getHistoryData(day);
        if (data != null) {
            info.setSteps(data.getWalkCount());
            info.setDistance(toUnit(data.getDistance(), unit));
            info.setCalories((int) data.getCalories());
            UserProfile profile = db().getUserProfile();
            // Progress is steps over goal, capped at 1: 12000 steps on a 10000 goal gives 1.0, and
            // 5000 gives 0.5. With no goal it stays unset.
            if (profile != null && profile.getWalkTarget() > 0) {
                info.setProgress(Math.min(1f, data.getWalkCount() / (float) profile.getWalkTarget()));
            }
        }
        long[] hours = new long[24];
        for (SportOffsetRecord item : db().getSportItems(day)) {
            // Offsets are minutes into the day, summed per hour: offset 95 falls in hour 1, and
            // anything past the last hour is clamped to hour 23.
            hours[Math.min(23, item.getOffset() / 60)] += item.getStepCount();
        }
        for (int hour = 0; hour < 24; hour++) {
            // Hours are numbered 1 to 24 in the result, so hour 0's steps appear as node 1.
            info.getNodeInfoList().add(new StepInfo(hour + 1, hours[hour]));
        }
        return info;
    }

    @Override
    protected MultiDayStepInfo getStepInfoForDays(long timeStamp) {
        return multiDaySteps(DateUtils.getWeekDates(timeStamp));
    }

    @Override
    protected MultiDayStepInfo getStepInfoForWeeks(long timeStamp) {
        return multiDaySteps(DateUtils.getMonthDates(timeStamp));
    }

    private MultiDayStepInfo multiDaySteps(List<Date> dates) {
        int unit = unit();
        MultiDayStepInfo info = new MultiDayStepInfo();
        info.setUnit(unit);
        info.getDateList().addAll(dates);
        // The first and last dates bound the query, so dates must not be empty.
        List<HistoryData> records = db().getHistoryDataBetween(dates.get(0).getTime(), dates.get(dates.size() - 1).getTime());
        long total = 0;
        float distance = 0;
        int calories = 0, days = 0, finished = 0;
        for (Date date : dates) {
            HistoryData day = null;
            for (HistoryData r : records) {
                // A record belongs to a date only when its timestamp equals that date's millis
                // exactly, and with duplicates the last one wins.
                if (r.getTimestamp() == date.getTime()) day = r;
            }
            if (day == null) {
                day = new HistoryData();
                // Days without a record get an empty placeholder so the list keeps one entry per
                // date, but they are left out of every count.
                day.setTimestamp(date.getTime());
            } else {
                days++;
                total += day.getWalkCount();
                distance += day.getDistance();
                calories += (int) day.getCalories();
                if (day.getFinishWalkTarget() == 1) finished++;
            }
            info.getDayStepInfoList().add(day);
        }
        info.setTotalSteps(total);
        info.setFinishTargetCount(finished);
        if (days > 0) {
            // Averages divide by recorded days only, in integer arithmetic: 3 recorded days with
            // 15001 steps give an average of 5000.
            info.setAveSteps(total / days);
            info.setAveDistance(toUnit(distance / days, unit));
            info.setAveCalories(calories / days);
        }
        return info;
    }

    /**
     * The night that ends on the given day, or null when the band recorded no sleep for it.
     */
    @Override
    protected DaySleepInfo getDaySleepInfo(long timeStamp) {
        long day = dayStart(timeStamp);
        List<SleepRecord2> night = db().getNightItems(day);
        // N records bound N-1 segments, each running from one record's minute to the next. A
        // single record, or none, gives no segments.
        int segments = Math.max(0, night.size() - 1);
        int[] status = new int[segments], start = new int[segments], length = new int[segments];
        int deep = 0, light = 0, awakeCount = 0;
        for (int i = 0; i < segments; i++) {
            status[i] = night.get(i).getMode();
            // Start minutes are wrapped into 0 to 1439, so a negative count such as -60 becomes
            // 1380.
            start[i] = (night.get(i).getMinutes() + 24 * 60) % (24 * 60);
            length[i] = night.get(i + 1).getMinutes() - night.get(i).getMinutes();
            if (status[i] == DataManager.SLEEP_DEEP) deep += length[i];
            else if (status[i] == DataManager.SLEEP_LIGHT) light += length[i];
            else if (i > 0) awakeCount++;
        }
        // A night with no deep or light minutes gives null, not an empty result.
        if (deep + light == 0) return null;
        DaySleepInfo info = new DaySleepInfo();
        info.setDate(day);
        info.setDeepTime(deep);
        info.setLightTime(light);
        info.setSleepTotalTime(deep + light);
        info.setAwakeCount(awakeCount);
        info.setQuality(sleepQuality(deep + light));
        info.setSegments(status, start, length);
        return info;
    }

    /**
     * 2 (good) at the sleep goal or above, 1 (lack) from three quarters of it, else 0 (poor).
     */
    private int sleepQuality(int minutes) {
        int target = sleepTarget();
        // With the default goal of 480, 480 minutes or more gives 2. From 360 to 479 gives 1,
        // since 360 * 4 equals 480 * 3. Below 360 gives 0.
        if (minutes >= target) return 2;
        return minutes * 4 >= target * 3 ? 1 : 0;
    }

    private int sleepTarget() {
        UserProfile profile = db().getUserProfile();
        // No profile, or a goal of 0 or less, falls back to 480 minutes.
        return profile == null || profile.getSleepTarget() <= 0 ? 480 : profile.getSleepTarget();
    }

    @Override
    protected MultiDaySleepInfo getSleepInfoForDays(long timeStamp) {
        return multiDaySleep(DateUtils.getWeekDates(timeStamp));
    }

    @Override
    protected MultiDaySleepInfo getSleepInfoForWeeks(long timeStamp) {
        return multiDaySleep(DateUtils.getMonthDates(timeStamp));
    }

    private MultiDaySleepInfo multiDaySleep(List<Date> dates) {
        MultiDaySleepInfo info = new MultiDaySleepInfo();
        // Unlike the step views, nights are listed only as stored, with no placeholders for
        // missing dates.
        List<SleepRecord> nights = db().getSleepRecordsBetween(dates.get(0).getTime(), dates.get(dates.size() - 1).getTime());
        info.getDaySleepInfoList().addAll(nights);
        int total = 0, deep = 0, light = 0, finished = 0;
        for (SleepRecord night : nights) {
            total += night.getSleepTotalTime();
            deep += night.getDeepSleepTime();
            light += night.getLightSleepTime();
            // A night counts as finished when its total reaches the goal, which is read again for
            // each night.
            if (night.getSleepTotalTime() >= sleepTarget()) finished++;
        }
        if (!nights.isEmpty()) {
            // Averages are per stored night, with integer division, and stay unset when there are
            // no nights.
            info.setAveSleep(total / nights.size());
            info.setAveDeep(deep / nights.size());
            info.setAveLight(light / nights.size());
        }
        info.setFinishTargetCount(finished);
        return info;
    }

    @Override
    protected List<SingleRate> getSingleRates(long timeStamp) {
        return db().getHeartRates(db().getHeartRate(dayStart(timeStamp)));
    }

    /**
     * Today's totals: the running summary the band service keeps, or the stored day.
     */
    @Override
    protected Step getStep() {
        long today = DateUtils.getCurrentDay();
        // The band service's running totals are used only if they were saved today and for the
        // user now logged in. Otherwise the stored day is used, or an empty Step when there is
        // none.
        if (SettingsStore.getStepSavedDay() == today && SettingsStore.getStepUser().equals(SettingsStore.getUsernameRaw())) {
            return new Step(SettingsStore.getTodaySteps(), SettingsStore.getTodayDistance(), SettingsStore.getTodayCalories());
        }
        HistoryData data = db().getHistoryData(today);
        return data == null ? new Step() : new Step(data.getWalkCount(), data.getDistance(), data.getCalories());
    }

    @Override
    public List<RateOneDayBean> getRateDays(long tabTime) {
        long day = dayStart(tabTime);
        List<RateOneDayBean> rates = new ArrayList<>();
        for (SingleRate rate : db().getHeartRates(db().getHeartRate(day))) {
            // Reading times are minutes into the day: minute 90 becomes the day plus 5,400,000 ms,
            // that is 01:30.
            rates.add(new RateOneDayBean(day + rate.getTime() * 60000L, rate.getRate()));
        }
        return rates;
    }

    @Override
    protected List<SingleBloodPressure> getBloodPressures(long tabTime) {
        return db().getBloodPressureReadings(db().getBloodPressure(dayStart(tabTime)));
    }

    @Override
    public LastRate getLastRate() {
        HeartRate day = db().getLastHeartRate();
        List<SingleRate> rates = db().getHeartRates(day);
        // No readings for the latest stored day gives null.
        if (rates.isEmpty()) return null;
        SingleRate last = rates.get(rates.size() - 1);
        // Same conversion as getRateDays, from minutes since the day's start to milliseconds.
        return new LastRate(day.getTimestamp() + last.getTime() * 60000L, last.getRate());
    }

    @Override
    public LastSleepData getLastSleepData() {
        SleepRecord night = db().getLastSleepRecord();
        return night == null ? null : new LastSleepData(night.getTimestamp(), night.getSleepTotalTime(),
                night.getDeepSleepTime(), night.getLightSleepTime());
    }

    /**
     * The latest seven weights, oldest first.
     */
    @Override
    public List<DBWeight> getRecentWeights() {
        return db().getRecentWeights();
    }

    /**
     * Keeps a heart-rate reading taken on the day of `time` at minute `timeStamp` of that day.
     */
    @Override
    public void saveRate(long time, float rateValue, int timeStamp) {
        // The rate is cut to an int, so 72.9 is stored as 72.
        db().saveHeartRate(dayStart(time), timeStamp, (int) rateValue);
    }

    @Override
    public UserProfile getUserProfile() {
        return db().getUserProfile();
    }

    @Override
    public UserProfile getUserByName(String username) {
        return db().getUserByName(username);
    }

    /**
     * True while the band is connected and logged in (the band service's state 2).
     */
    @Override
    public boolean isConnected() {
        return DeviceManager.getInstance().getState() == 2;
    }

    @Override
    public void setGoal(int goal) {
        UserProfile profile = db().getUserProfile();
        if (profile != null) {
            profile.setWalkTarget(goal);
            // Without a profile the goal is dropped; otherwise the changed profile is written
            // back.
            db().updateProfile(profile);
        }
    }

    @Override
    public void saveAddresses(String[] addresses) {
        // Stored as one string joined by "@", so {"a", "b"} becomes "a@b".
        SettingsStore.setValue("addresses", TextUtils.join("@", addresses));
    }

    /**
     * The user's distance goal.
     */
    @Override
    public double getDistanceGoal() {
        UserProfile profile = db().getUserProfile();
        return profile == null ? 0 : profile.getDistanceTarget();
    }

    @Override
    public void setUnit(int unit) {
        UserProfile profile = db().getUserProfile();
        if (profile != null) {
            profile.setUnit(unit);
            db().updateProfile(profile);
        }
    }

    @Override
    public void setMacAddress(String macAddress) {
        // setMacAddress and setBindAddress both write this same setting.
        SettingsStore.setAddress(macAddress);
    }

    @Override
    public void setBindAddress(String address) {
        SettingsStore.setAddress(address);
    }

    @Override
    public void saveUser(User user) {
        db().saveUser(user);
    }

    @Override
    public void updateUser(User user) {
        db().updateUser(user);
    }

    @Override
    public String getDeviceVersion() {
        return SettingsStore.getDeviceVersion();
    }
}
