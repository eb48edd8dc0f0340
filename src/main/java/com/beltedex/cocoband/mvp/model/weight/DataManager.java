package com.beltedex.cocoband.mvp.model.weight;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.model.bean.ConvertUnitBean;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.entity.BloodPressureInfo;
import com.beltedex.cocoband.mvp.model.entity.HeartRateInfo;
import com.beltedex.cocoband.mvp.model.entity.SingleBloodPressure;
import com.beltedex.cocoband.mvp.model.entity.SingleRate;
import com.beltedex.cocoband.mvp.model.entity.SleepInfo;
import com.beltedex.cocoband.mvp.model.entity.SportInfo;
import com.beltedex.cocoband.mvp.model.entity.WeightInfo;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.BloodPressure;
import com.beltedex.watchassistant.BloodPressureDao;
import com.beltedex.watchassistant.Conversation;
import com.beltedex.watchassistant.ConversationDao;
import com.beltedex.watchassistant.DBWeight;
import com.beltedex.watchassistant.DaoSession;
import com.beltedex.watchassistant.Followee;
import com.beltedex.watchassistant.Follower;
import com.beltedex.watchassistant.FollowerDao;
import com.beltedex.watchassistant.HeartRate;
import com.beltedex.watchassistant.HeartRateDao;
import com.beltedex.watchassistant.HistoryData;
import com.beltedex.watchassistant.HistoryDataDao;
import com.beltedex.watchassistant.SleepRecord;
import com.beltedex.watchassistant.SleepRecord2;
import com.beltedex.watchassistant.SleepRecord2Dao;
import com.beltedex.watchassistant.SleepRecordDao;
import com.beltedex.watchassistant.SportOffsetRecord;
import com.beltedex.watchassistant.SportOffsetRecordDao;
import com.beltedex.watchassistant.UserProfile;
import com.beltedex.watchassistant.UserProfileDao;
import com.google.gson.Gson;
import com.yc.pedometer.info.BloodPressureItemInfo;
import com.yc.pedometer.info.RateItemInfo;
import com.yc.pedometer.info.SleepItemInfo;
import com.yc.pedometer.info.StepItemInfo;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The local database: the user's profile, weights, and the day records the band delivers
 * (sport, sleep, heart rate, blood pressure) with their "synced" marks.
 */
public class DataManager {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Sleep item modes: from an item's minute on the sleeper is awake, in light or in deep sleep.
     */
    public static final int SLEEP_AWAKE = 0;
    public static final int SLEEP_LIGHT = 1;
    public static final int SLEEP_DEEP = 2;
    /**
     * A night runs from 18:00 of the day before to 10:00 of its day (minutes of the day).
     */
    private static final int NIGHT_START = 18 * 60;
    private static final int NIGHT_END = 10 * 60;

    private static DataManager instance;
    private final Gson gson = new Gson();

    private DataManager() {
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    private DaoSession session() {
        return App.getDaoSession();
    }

    // ---- user profile ----

    /**
     * The profile of the signed-in user (SettingsStore's user name), or null.
     */
    public UserProfile getUserProfile() {
        return getUserByName(SettingsStore.getUsername());
    }

    public UserProfile getUserByName(String username) {
        // A null name returns null without a query. This is also how getUserProfile behaves when
        // nobody is signed in.
        if (username == null) return null;
        return session().getUserProfileDao().queryBuilder()
                .where(UserProfileDao.Properties.Username.eq(username)).unique();
    }

    /**
     * The local id of a user's profile, or null when the user has none.
     */
    public Long getUserId(String username) {
        UserProfile profile = getUserByName(username);
        return profile == null ? null : profile.getId();
    }

    /**
     * The card a user's weights are filed under: the local id of their profile.
     */
    public String getCardNumber(String accountKey) {
        // The weights' card is the profile's local id as text, so weights follow the local row,
        // not the server id.
        return String.valueOf(getUserId(accountKey));
    }

    /**
     * Keeps a user as the server has it, replacing what was stored for that user name.
     */
    public void saveUser(User user) {
        UserProfile profile = getUserByName(user.getUsername());
        if (profile == null) {
            profile = new UserProfile();
            profile.setUsername(user.getUsername());
        }
        applyUser(profile, user);
        // insertOrReplace writes both new and existing profiles. An existing one keeps its local
        // id, so the card number for its weights stays the same.
        session().getUserProfileDao().insertOrReplace(profile);
    }

    /**
     * Applies the fields the user carries to the signed-in profile (or the user's own, by name).
     */
    public void updateUser(User user) {
        // Without a user name the signed-in profile is used. If no profile is found, the user is
        // inserted instead, because update needs an existing row.
        UserProfile profile = user.getUsername() != null ? getUserByName(user.getUsername()) : getUserProfile();
        if (profile == null) {
            saveUser(user);
            return;
        }
        applyUser(profile, user);
        session().getUserProfileDao().update(profile);
    }

    private void applyUser(UserProfile profile, User user) {
        // Null fields were not sent and keep what is stored. A field can be set but never cleared
        // this way.
        if (user.getObjectId() != null) profile.setObjectId(user.getObjectId());
        if (user.getSessionToken() != null) profile.setSessionToken(user.getSessionToken());
        if (user.getEmail() != null) profile.setEmail(user.getEmail());
        if (user.getNickName() != null) profile.setNickName(user.getNickName());
        if (user.getAvatar() != null) profile.setAvatar(user.getAvatar());
        if (user.getSex() != null) profile.setSex(user.getSex());
        // The birthday arrives as an ISO date text and is stored as millis.
        if (user.getBirthday() != null) profile.setBirthday(DateUtils.toMillis(user.getBirthday().getIso()));
        if (user.getHeight() != null) profile.setHeight(user.getHeight());
        if (user.getWeight() != null) profile.setWeight(user.getWeight());
        if (user.getUnit() != null) profile.setUnit(user.getUnit());
        if (user.getWalkTarget() != null) profile.setWalkTarget(user.getWalkTarget());
        if (user.getSleepTarget() != null) profile.setSleepTarget(user.getSleepTarget());
        if (user.getWeightTarget() != null) profile.setWeightTarget(user.getWeightTarget());
        if (user.getDistanceTarget() != null) profile.setDistanceTarget(user.getDistanceTarget());
        if (user.getTotalDistance() != null) profile.setTotalDistance(user.getTotalDistance());
        if (user.getTotalWalkCount() != null) profile.setTotalWalkCount(user.getTotalWalkCount());
        if (user.getUpdatedAt() != null) profile.setUpdatedAt(user.getUpdatedAt());
    }

    public void updateProfile(UserProfile profile) {
        session().getUserProfileDao().update(profile);
    }

    /**
     * Keeps the user's total step count as the server has it.
     */
    public void saveTotalWalkCount(int total) {
        UserProfile profile = getUserProfile();
        if (profile != null) {
            profile.setTotalWalkCount(total);
            updateProfile(profile);
        }
    }

    // ---- weight ----

    /**
     * Records a weight for the signed-in user; unit 0 is kg, any other lb.
     */
    public void saveWeight(long time, float weight, int unit) {
        DBWeight record = new DBWeight();
        record.setCardNumber(getCardNumber(SettingsStore.getUsername()));
        record.setTime(time);
        record.setWeight(weight);
        // The unit is stored in the record's sequence field.
        record.setSequence(unit);
        WeightDbService.saveWeight(record);
    }

    /**
     * The signed-in user's weights, oldest first.
     */
    public List<DBWeight> getWeights() {
        return WeightDbService.loadWeights();
    }

    /**
     * The signed-in user's latest seven weights, oldest first.
     */
    public List<DBWeight> getRecentWeights() {
        return WeightDbService.loadRecentWeights();
    }

    public void deleteWeight(DBWeight weight) {
        WeightDbService.deleteWeight(weight);
    }

    // ---- sport ----

    /**
     * Keeps one step item of the band (its minute of the day, steps, distance in metres and
     * calories) and adds it into the day's totals. An item the band sends again replaces itself.
     */
    public void saveSportItem(long date, int offset, long steps, int distance, float calories) {
        SportOffsetRecordDao dao = session().getSportOffsetRecordDao();
        // A day and minute pair names at most one item. A repeat is loaded and overwritten in
        // place.
        SportOffsetRecord item = dao.queryBuilder().where(SportOffsetRecordDao.Properties.Date.eq(date),
                SportOffsetRecordDao.Properties.Offset.eq(offset)).unique();
        if (item == null) {
            item = new SportOffsetRecord();
            item.setDate(date);
            item.setOffset(offset);
        }
        item.setStepCount(steps);
        item.setDistance(distance);
        item.setCalories(calories);
        dao.insertOrReplace(item);

        long daySteps = 0;
        int dayDistance = 0;
        float dayCalories = 0;
        // The day's totals are summed again from every stored item rather than added to. An item
        // sent a second time therefore cannot count twice.
        for (SportOffsetRecord r : getSportItems(date)) {
            daySteps += r.getStepCount();
            dayDistance += r.getDistance();
            dayCalories += r.getCalories();
        }
        HistoryData day = getHistoryData(date);
        if (day == null) {
            day = new HistoryData();
            day.setTimestamp(date);
        }
        UserProfile profile = getUserProfile();
        int target = profile == null ? 0 : profile.getWalkTarget();
        day.setWalkCount((int) daySteps);
        // Items carry metres and the day keeps kilometres. For example, 2500 m is stored as 2.5.
        day.setDistance(dayDistance / 1000f);
        day.setCalories(dayCalories);
        day.setWalkTarget(target);
        // With no profile or a target of 0, the target never counts as met.
        day.setFinishWalkTarget(target > 0 && daySteps >= target ? 1 : 0);
        // Any change marks the day for upload again.
        day.setSynced(false);
        session().getHistoryDataDao().insertOrReplace(day);
    }

    public List<SportOffsetRecord> getSportItems(long date) {
        return session().getSportOffsetRecordDao().queryBuilder()
                .where(SportOffsetRecordDao.Properties.Date.eq(date))
                .orderAsc(SportOffsetRecordDao.Properties.Offset).list();
    }

    /**
     * The latest step item of the day at or before the given time.
     */
    public SportOffsetRecord getSportOffsetRecord(long date, long time) {
        List<SportOffsetRecord> items = session().getSportOffsetRecordDao().queryBuilder()
                .where(SportOffsetRecordDao.Properties.Date.eq(date),
                        SportOffsetRecordDao.Properties.Offset.le((time - date) / 60000))
                .orderDesc(SportOffsetRecordDao.Properties.Offset).limit(1).list();
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * The day's totals (date at local midnight), or null.
     */
    public HistoryData getHistoryData(long date) {
        return session().getHistoryDataDao().queryBuilder()
                .where(HistoryDataDao.Properties.Timestamp.eq(date)).unique();
    }

    public List<HistoryData> getHistoryDataBetween(long start, long end) {
        return session().getHistoryDataDao().queryBuilder()
                .where(HistoryDataDao.Properties.Timestamp.between(start, end))
                .orderAsc(HistoryDataDao.Properties.Timestamp).list();
    }

    public List<HistoryData> getAllHistoryData() {
        return session().getHistoryDataDao().queryBuilder()
                .orderAsc(HistoryDataDao.Properties.Timestamp).list();
    }

    /**
     * The days not uploaded yet.
     */
    public List<HistoryData> getUnsyncedHistoryData() {
        return session().getHistoryDataDao().queryBuilder()
                .where(HistoryDataDao.Properties.Synced.eq(false)).list();
    }

    public void markSportSynced(long timestamp) {
        HistoryData day = getHistoryData(timestamp);
        if (day != null) {
            day.setSynced(true);
            session().getHistoryDataDao().update(day);
        }
    }

    // ---- sleep ----

    public void saveSleepRecord(SleepRecord2 item) {
        SleepRecord2Dao dao = session().getSleepRecord2Dao();
        List<SleepRecord2> same = dao.queryBuilder().where(SleepRecord2Dao.Properties.Date.eq(item.getDate()),
                SleepRecord2Dao.Properties.Minutes.eq(item.getMinutes())).list();
        // Items with the same day and minute are removed first, so syncing again does not store
        // duplicates.
        dao.deleteInTx(same);
        dao.insert(item);
    }

    /**
     * The sleep items of the night that ends on the given day, in time order; minutes of the
     * evening before are counted from the day's start, so they come out negative.
     */
    public List<SleepRecord2> getNightItems(long date) {
        SleepRecord2Dao dao = session().getSleepRecord2Dao();
        List<SleepRecord2> night = new ArrayList<>();
        for (SleepRecord2 r : dao.queryBuilder().where(SleepRecord2Dao.Properties.Date.eq(date - DAY),
                SleepRecord2Dao.Properties.Minutes.ge(NIGHT_START)).orderAsc(SleepRecord2Dao.Properties.Minutes).list()) {
            // Evening items move onto the night's own day with 1440 minutes taken off. For
            // example, 23:00 (1380) becomes -60, so an item at 00:30 (30) follows it and the step
            // between them is 90 minutes.
            night.add(new SleepRecord2(null, date, r.getMode(), r.getMinutes() - 24 * 60, r.getUserId()));
        }
        night.addAll(dao.queryBuilder().where(SleepRecord2Dao.Properties.Date.eq(date),
                SleepRecord2Dao.Properties.Minutes.le(NIGHT_END)).orderAsc(SleepRecord2Dao.Properties.Minutes).list());
        return night;
    }

    /**
     * Rebuilds the summary of the night that ends on the given day from its items: each item's
     * mode lasts until the next item.
     */
    public void updateSleepSummary(long date) {
        List<SleepRecord2> night = getNightItems(date);
        int deep = 0, light = 0, awake = 0;
        // Only pairs of neighbouring items count, since an item lasts until the next one. The last
        // item of the night adds nothing, and a night with fewer than two items sums to zero.
        for (int i = 0; i + 1 < night.size(); i++) {
            int length = night.get(i + 1).getMinutes() - night.get(i).getMinutes();
            switch (night.get(i).getMode()) {
                case SLEEP_DEEP:
                    deep += length;
                    break;
                case SLEEP_LIGHT:
                    light += length;
                    break;
                // Any mode other than deep or light, SLEEP_AWAKE included, counts as awake.
                default:
                    awake += length;
                    break;
            }
        }
        // A night with no sleep writes nothing, and any summary already stored for the day stays
        // as it is.
        if (deep + light == 0) return;
        SleepRecord record = getSleepRecord(date);
        if (record == null) {
            record = new SleepRecord();
            record.setTimestamp(date);
        }
        record.setDeepSleepTime(deep);
        record.setLightSleepTime(light);
        record.setAwakeTime(awake);
        // The total counts only deep and light sleep. Awake time is stored apart from it.
        record.setSleepTotalTime(deep + light);
        record.setSynced(false);
        session().getSleepRecordDao().insertOrReplace(record);
    }

    public SleepRecord getSleepRecord(long date) {
        return session().getSleepRecordDao().queryBuilder()
                .where(SleepRecordDao.Properties.Timestamp.eq(date)).unique();
    }

    public List<SleepRecord> getSleepRecordsBetween(long start, long end) {
        return session().getSleepRecordDao().queryBuilder()
                .where(SleepRecordDao.Properties.Timestamp.between(start, end))
                .orderAsc(SleepRecordDao.Properties.Timestamp).list();
    }

    public SleepRecord getLastSleepRecord() {
        List<SleepRecord> last = session().getSleepRecordDao().queryBuilder()
                .orderDesc(SleepRecordDao.Properties.Timestamp).limit(1).list();
        return last.isEmpty() ? null : last.get(0);
    }

    public List<SleepRecord> getUnsyncedSleepRecords() {
        return session().getSleepRecordDao().queryBuilder()
                .where(SleepRecordDao.Properties.Synced.eq(false)).list();
    }

    public void markSleepSynced(long timestamp) {
        SleepRecord record = getSleepRecord(timestamp);
        if (record != null) {
            record.setSynced(true);
            session().getSleepRecordDao().update(record);
        }
    }

    // ---- heart rate ----

    /**
     * Adds a reading (minute of the day, beats per minute) to the day's list; a reading for a
     * minute already held replaces it.
     */
    public void saveHeartRate(long date, long minutes, int value) {
        HeartRate day = getHeartRate(date);
        if (day == null) {
            day = new HeartRate();
            day.setTimestamp(date);
        }
        List<SingleRate> rates = getHeartRates(day);
        // Runs backwards so removing an entry does not shift the next index to check.
        for (int i = rates.size() - 1; i >= 0; i--) {
            if (rates.get(i).getTime() == minutes) rates.remove(i);
        }
        // The new reading goes last, so the list keeps insertion order, not minute order. The cast
        // holds because a minute of the day is below 1440.
        rates.add(new SingleRate((int) minutes, value));
        day.setHeartRateJson(gson.toJson(rates));
        day.setSynced(false);
        session().getHeartRateDao().insertOrReplace(day);
    }

    public HeartRate getHeartRate(long date) {
        return session().getHeartRateDao().queryBuilder()
                .where(HeartRateDao.Properties.Timestamp.eq(date)).unique();
    }

    public HeartRate getLastHeartRate() {
        List<HeartRate> last = session().getHeartRateDao().queryBuilder()
                .orderDesc(HeartRateDao.Properties.Timestamp).limit(1).list();
        return last.isEmpty() ? null : last.get(0);
    }

    /**
     * A day's readings in the order they were taken.
     */
    public List<SingleRate> getHeartRates(HeartRate day) {
        List<SingleRate> rates = day == null || day.getHeartRateJson() == null ? null
                : gson.<List<SingleRate>>fromJson(day.getHeartRateJson(), new TypeToken<List<SingleRate>>() {}.getType());
        // Nothing stored gives a new empty list, never null, so saveHeartRate can add to it
        // directly.
        return rates == null ? new ArrayList<SingleRate>() : rates;
    }

    public List<HeartRate> getUnsyncedHeartRates() {
        return session().getHeartRateDao().queryBuilder()
                .where(HeartRateDao.Properties.Synced.eq(false)).list();
    }

    public void markHeartRateSynced(long timestamp) {
        HeartRate day = getHeartRate(timestamp);
        if (day != null) {
            day.setSynced(true);
            session().getHeartRateDao().update(day);
        }
    }

    // ---- blood pressure ----

    /**
     * Adds a reading taken at `time` to the day's record; one for a time already held replaces it.
     */
    public void saveBloodPressure(long date, long time, int heartRate, int high, int low) {
        BloodPressure day = getBloodPressure(date);
        if (day == null) {
            day = new BloodPressure();
            day.setDate(date);
        }
        List<SingleBloodPressure> readings = getBloodPressureReadings(day);
        // Runs backwards so removals do not skip entries. Readings match on the full time, not on
        // the minute.
        for (int i = readings.size() - 1; i >= 0; i--) {
            if (readings.get(i).getTime() == time) readings.remove(i);
        }
        SingleBloodPressure reading = new SingleBloodPressure();
        reading.setTime(time);
        reading.setHighPressure(high);
        reading.setLowPressure(low);
        readings.add(reading);
        day.setValue(gson.toJson(readings));
        day.setSynced(false);
        session().getBloodPressureDao().insertOrReplace(day);
    }

    /**
     * The record of the day (local midnight), or null.
     */
    public BloodPressure getBloodPressure(long date) {
        return session().getBloodPressureDao().queryBuilder()
                .where(BloodPressureDao.Properties.Date.eq(date)).unique();
    }

    public List<SingleBloodPressure> getBloodPressureReadings(BloodPressure day) {
        List<SingleBloodPressure> readings = day == null || day.getValue() == null ? null
                : gson.<List<SingleBloodPressure>>fromJson(day.getValue(), new TypeToken<List<SingleBloodPressure>>() {}.getType());
        // Nothing stored gives a new empty list that callers may change.
        return readings == null ? new ArrayList<SingleBloodPressure>() : readings;
    }

    public List<BloodPressure> getBloodPressuresBetween(long start, long end) {
        return session().getBloodPressureDao().queryBuilder()
                .where(BloodPressureDao.Properties.Date.between(start, end))
                .orderAsc(BloodPressureDao.Properties.Date).list();
    }

    /**
     * The latest record at or before the given time, or null.
     */
    public BloodPressure getBloodPressureBefore(long time) {
        List<BloodPressure> before = session().getBloodPressureDao().queryBuilder()
                .where(BloodPressureDao.Properties.Date.le(time))
                .orderDesc(BloodPressureDao.Properties.Date).limit(1).list();
        return before.isEmpty() ? null : before.get(0);
    }

    public List<BloodPressure> getUnsyncedBloodPressures() {
        return session().getBloodPressureDao().queryBuilder()
                .where(BloodPressureDao.Properties.Synced.eq(false)).list();
    }

    public void markBloodPressureSynced(long date) {
        BloodPressure day = getBloodPressure(date);
        if (day != null) {
            day.setSynced(true);
            session().getBloodPressureDao().update(day);
        }
    }

    // ---- restoring from the server ----

    /**
     * A kind of record is due for download while the phone holds none of it (a new phone or a
     * new install), so the user's history comes back from the server.
     */
    public boolean isSportDue() {
        // Due only while the table is empty. Once one day is stored, these checks never ask for a
        // download again.
        return session().getHistoryDataDao().count() == 0;
    }

    public boolean isSleepDue() {
        return session().getSleepRecordDao().count() == 0;
    }

    public boolean isHeartRateDue() {
        return session().getHeartRateDao().count() == 0;
    }

    public boolean isBloodPressureDue() {
        return session().getBloodPressureDao().count() == 0;
    }

    /**
     * Weights (the other body data the server keeps besides blood pressure).
     */
    public boolean isWeightDue() {
        // Unlike the others, this checks the signed-in user's weights rather than a table count.
        return getWeights().isEmpty();
    }

    /**
     * Keeps a day downloaded from the server unless the phone holds that day already.
     */
    public void restoreSport(SportInfo info) {
        // A day the phone already holds wins over the server's copy.
        if (getHistoryData(info.timestamp) != null) return;
        // Inserted as synced, so restored days are not uploaded again. Distance is divided by 1000
        // as in saveSportItem.
        session().getHistoryDataDao().insert(new HistoryData(null, info.timestamp, info.walkTotalCount,
                info.distance / 1000f, info.caloriesTotalNumber, info.walkTarget, info.finishWalkTarget, true));
    }

    public void restoreSleep(SleepInfo info) {
        if (getSleepRecord(info.getTimestamp()) != null) return;
        session().getSleepRecordDao().insert(new SleepRecord(null, info.getTimestamp(), info.getDeepSleepTime(),
                info.getLightSleepTime(), info.getAwakeTime(), info.getSleepTotalTime(), true));
    }

    public void restoreHeartRate(HeartRateInfo info) {
        if (getHeartRate(info.getTimestamp()) != null) return;
        // The server's readings are stored as JSON in the same form getHeartRates reads.
        session().getHeartRateDao().insert(new HeartRate(null, info.getTimestamp(), gson.toJson(info.getHeartRates()), true));
    }

    public void restoreBloodPressure(BloodPressureInfo info) {
        if (getBloodPressure(info.getTimestamp()) != null) return;
        session().getBloodPressureDao().insert(new BloodPressure(null, info.getTimestamp(), gson.toJson(info.getBloodPressures()), true));
    }

    public void restoreWeight(WeightInfo info) {
        // A weight counts as held when any stored weight has the same time. Weight and unit are
        // not compared.
        for (DBWeight weight : getWeights()) {
            if (weight.getTime() == info.getTimestamp()) return;
        }
        // Goes through saveWeight, so the weight is filed under the signed-in user's card and not
        // marked as synced.
        saveWeight(info.getTimestamp(), info.getWeight(), info.getUnit());
    }

    // ---- apps whose notifications go to the band ----

    private SharedPreferences remindApps() {
        return App.getInstance().getSharedPreferences("remind_apps", Context.MODE_PRIVATE);
    }

    /**
     * Chooses an app for reminders: its package name and the label shown for it.
     */
    public void addRemindApp(String packageName, String label) {
        // A package counts as chosen while its key exists. The value holds only the label.
        remindApps().edit().putString(packageName, label).apply();
    }

    public void removeRemindApp(String packageName) {
        remindApps().edit().remove(packageName).apply();
    }

    public boolean getRemindStatus(String packageName) {
        return remindApps().contains(packageName);
    }

    public boolean isPackageAllowed(String packageName) {
        return getRemindStatus(packageName);
    }

    public String getNotifyLabel(String packageName) {
        // With no label stored, the package name itself is shown.
        return remindApps().getString(packageName, packageName);
    }

    // ---- what a UTE band's SDK synced ----

    private UTESQLOperate uteStore() {
        return UTESQLOperate.getInstance(App.getContext());
    }

    private static long dayOf(long time) {
        // The time's calendar date in the default time zone, turned back into millis by DateUtils.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return DateUtils.getDateMillis(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    private static int minuteOf(long time) {
        // Minutes since dayOf(time). With dayOf at local midnight, 07:45 gives 465.
        return (int) ((time - dayOf(time)) / 60000);
    }

    /**
     * Copies the synced steps into the day records, minute by minute.
     */
    public void saveStepData() {
        Map<String, long[]> counts = new LinkedHashMap<>();
        Map<String, Float> calories = new LinkedHashMap<>();
        for (StepItemInfo step : uteStore().querySteps()) {
            // Several SDK items can fall in the same minute. They are summed here because
            // saveSportItem replaces a minute's values rather than adding to them. The
            // LinkedHashMap keeps the minutes in the order they were first seen.
            String key = dayOf(step.time) + ":" + minuteOf(step.time);
            long[] held = counts.containsKey(key) ? counts.get(key) : new long[2];
            held[0] += step.steps;
            held[1] += step.distance;
            counts.put(key, held);
            // Calories sit in their own map because the long[] holds only whole numbers: steps and
            // metres.
            calories.put(key, (calories.containsKey(key) ? calories.get(key) : 0f) + step.calories);
        }
        for (Map.Entry<String, long[]> minute : counts.entrySet()) {
            // The key is "day:minute". The day is whole milliseconds, so it holds no colon and the
            // split gives exactly two parts.
            String[] dayAndMinute = minute.getKey().split(":");
            saveSportItem(Long.parseLong(dayAndMinute[0]), Integer.parseInt(dayAndMinute[1]), minute.getValue()[0],
                    (int) minute.getValue()[1], calories.get(minute.getKey()));
        }
    }

    /**
     * Copies the synced sleep items and rebuilds the nights they belong to.
     */
    public void saveSleepData() {
        Set<Long> days = new HashSet<>();
        for (SleepItemInfo item : uteStore().querySleep()) {
            SleepRecord2 record = new SleepRecord2();
            record.setDate(dayOf(item.time));
            record.setMinutes(minuteOf(item.time));
            record.setMode(item.mode);
            // Each item is filed under the signed-in user's local id, or null when nobody is
            // signed in.
            record.setUserId(getUserId(SettingsStore.getUsername()));
            saveSleepRecord(record);
            days.add(record.getDate());
        }
        // Items from 18:00 on belong to the next day's night, and items up to 10:00 to their own
        // day's night. Rebuilding both nights covers either case.
        for (long day : days) {
            updateSleepSummary(day);
            updateSleepSummary(day + DAY);
        }
    }

    public void saveRateData() {
        for (RateItemInfo reading : uteStore().queryRates()) {
            // The heart rate is taken from the reading and its time reduced to the minute, so
            // readings in the same minute replace each other.
            saveHeartRate(dayOf(reading.time), minuteOf(reading.time), reading.value);
        }
    }

    public void saveBloodPressureData() {
        for (BloodPressureItemInfo pressure : uteStore().queryBloodPressures()) {
            // The reading keeps its full time, and the day is taken from that same time.
            saveBloodPressure(dayOf(pressure.time), pressure.time, pressure.heartRate, pressure.high, pressure.low);
        }
    }

    // ---- dashboard screens ----

    /**
     * How many days hold a blood-pressure record.
     */
    public int getBloodPressureCount() {
        return (int) session().getBloodPressureDao().count();
    }

    /**
     * True while a blood-pressure record waits to be uploaded.
     */
    public boolean hasUnsyncedBloodPressure() {
        return !getUnsyncedBloodPressures().isEmpty();
    }

    /**
     * The day (local midnight) of the latest blood-pressure record, or 0 when there is none.
     */
    public long getLastBloodPressureDay() {
        // Long.MAX_VALUE lets every record qualify, so this is simply the latest one.
        BloodPressure last = getBloodPressureBefore(Long.MAX_VALUE);
        return last == null ? 0 : last.getDate();
    }

    // ---- me screens ----

    /**
     * Applies a unit change (the unit and the values converted into it) to the signed-in profile.
     */
    public void saveConvertUnit(ConvertUnitBean bean) {
        UserProfile profile = getUserProfile();
        if (bean.getUnit() != null) profile.setUnit(bean.getUnit());
        if (bean.getHeight() != null) profile.setHeight(bean.getHeight());
        if (bean.getWeight() != null) profile.setWeight(bean.getWeight());
        if (bean.getWeightTarget() != null) profile.setWeightTarget(bean.getWeightTarget());
        if (bean.getDistanceTarget() != null) profile.setDistanceTarget(bean.getDistanceTarget());
        if (bean.getTotalDistance() != null) profile.setTotalDistance(bean.getTotalDistance());
        updateProfile(profile);
    }

    /**
     * Who follows the signed-in user, as last fetched.
     */
    public List<Follower> getFollowers() {
        return session().getFollowerDao().loadAll();
    }

    /**
     * Whom the signed-in user follows, as last fetched.
     */
    public List<Followee> getFollowees() {
        return session().getFolloweeDao().loadAll();
    }

    /**
     * Keeps the followers and followees the server has, in place of those held.
     */
    public void saveFollows(List<User> followers, List<User> followees) {
        // Both lists are wiped before the server's lists are inserted, so anyone left out of them
        // is dropped.
        session().getFollowerDao().deleteAll();
        session().getFolloweeDao().deleteAll();
        for (User user : followers) {
            session().getFollowerDao().insert(new Follower(null, user.getObjectId(), user.getUsername(),
                    user.getNickName(), user.getAvatar(), user.getEmail()));
        }
        for (User user : followees) {
            saveFollowee(user);
        }
    }

    /**
     * Keeps a user the signed-in user now follows.
     */
    public void saveFollowee(User user) {
        // Each call inserts a new row. Calling it again for the same user adds a second one.
        session().getFolloweeDao().insert(new Followee(null, user.getObjectId(), user.getUsername(),
                user.getNickName(), user.getAvatar(), user.getEmail()));
    }

    // ---- message screens ----

    /**
     * A user's profile by their server id (objectId): the signed-in user's, or a follower's as last
     * fetched (friends are followers), or null.
     */
    public UserProfile getUserById(String objectId) {
        if (objectId == null) return null;
        UserProfile profile = session().getUserProfileDao().queryBuilder()
                .where(UserProfileDao.Properties.ObjectId.eq(objectId)).limit(1).unique();
        // Followers are searched only when no profile has that id.
        Follower follower = profile != null ? null : session().getFollowerDao().queryBuilder()
                .where(FollowerDao.Properties.ObjectId.eq(objectId)).limit(1).unique();
        if (follower == null) return profile;
        // A new, unsaved profile carrying only the follower's five fields. It has no local id, and
        // changing it changes nothing stored.
        profile = new UserProfile();
        profile.setObjectId(follower.getObjectId());
        profile.setUsername(follower.getUsername());
        profile.setNickName(follower.getNickName());
        profile.setAvatar(follower.getAvatar());
        profile.setEmail(follower.getEmail());
        return profile;
    }

    /**
     * Keeps what a conversation carries under its server id; fields it leaves null keep what was
     * stored.
     */
    public void saveConversation(String conversationId, Conversation conversation) {
        ConversationDao dao = session().getConversationDao();
        // A conversation's server id is kept in its Name column.
        Conversation stored = dao.queryBuilder().where(ConversationDao.Properties.Name.eq(conversationId)).unique();
        if (stored == null) {
            stored = new Conversation();
            stored.setName(conversationId);
        }
        if (conversation.getMembers() != null) stored.setMembers(conversation.getMembers());
        if (conversation.getLastMessage() != null) stored.setLastMessage(conversation.getLastMessage());
        if (conversation.getLastMessageAt() != null) stored.setLastMessageAt(conversation.getLastMessageAt());
        if (conversation.getExtra() != null) stored.setExtra(conversation.getExtra());
        dao.insertOrReplace(stored);
    }

    /**
     * The conversations kept on the phone, the latest message first.
     */
    public List<Conversation> getConversations() {
        return session().getConversationDao().queryBuilder()
                .orderDesc(ConversationDao.Properties.LastMessageAt).list();
    }

    /**
     * The signed-in user's conversation with that user, or null.
     */
    public Conversation findConversationByPeer(String peerId) {
        UserProfile me = getUserProfile();
        if (peerId == null || me == null || me.getObjectId() == null) return null;
        // Both ids must appear somewhere in the members text. This is a substring match, and the
        // first match is taken.
        return session().getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.Members.like("%" + peerId + "%"),
                        ConversationDao.Properties.Members.like("%" + me.getObjectId() + "%"))
                .limit(1).unique();
    }
}
