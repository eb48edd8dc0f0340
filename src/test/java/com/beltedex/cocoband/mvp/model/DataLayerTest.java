/*
 * Checks the local health-data store end to end under Robolectric. Records are written through the
 * weight package's DataManager singleton, held as db, and read back through the model package's
 * DataManager. The model package builds day and multi-day summaries against the signed-in user's
 * targets and unit. Each test starts from signIn, which saves the profile ann and fixes monday as
 * the first day of one week, so every timestamp is that day plus an offset.
 */
package com.beltedex.cocoband.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.entity.DaySleepInfo;
import com.beltedex.cocoband.mvp.model.entity.DayStepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.util.DateUtils;
import com.beltedex.util.NetworkUtils;
import com.beltedex.watchassistant.DBWeight;
import com.beltedex.watchassistant.SleepRecord2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Milliseconds in one day; tests add multiples of it to monday to place records on later days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final com.beltedex.cocoband.mvp.model.weight.DataManager db =
            com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance();
    private long monday;

    @Before
    public void signIn() {
        signInAs(0);
        // getWeekDates returns the dates of the week holding the given day, and its first entry
        // becomes the day all records are keyed to.
        monday = DateUtils.getWeekDates(DateUtils.getDateMillis(2026, 5, 10)).get(0).getTime();
    }

    /**
     * Saves a profile with an 8000-step and 480-minute sleep target and makes it current by name.
     * Unit 0 keeps distances metric and unit 1 converts them, as the last test shows.
     */
    private void signInAs(int unit) {
        User user = new User();
        user.setUsername("ann");
        user.setUnit(unit);
        user.setWalkTarget(8000);
        user.setSleepTarget(480);
        DataManager.getInstance().saveUser(user);
        SettingsStore.setUsername("ann");
    }

    @Test
    public void stepsAreReadBackForTheirDayAndWeek() {
        // Sport items are keyed by day and minute of day, so the third save reuses minute 480 and
        // replaces 5000 steps with 5200 rather than adding to them.
        db.saveSportItem(monday, 8 * 60, 5000, 3500, 200f);
        db.saveSportItem(monday, 9 * 60 + 30, 4000, 2500, 150f);
        db.saveSportItem(monday, 8 * 60, 5200, 3600, 210f);
        db.saveSportItem(monday + 2 * DAY, 12 * 60, 3000, 2000, 100f);

        // Any time inside the day finds its summary: 5200 + 4000 = 9200 steps, 3600 + 2500 = 6100
        // m read as 6.1 km, and 210 + 150 = 360 calories. Progress is capped at 1 although 9200
        // exceeds the 8000 target.
        DayStepInfo day = DataManager.getInstance().getDayStepInfo(monday + 5000);
        assertEquals(9200, day.getSteps());
        assertEquals(6.1f, day.getDistance(), 0.001f);
        assertEquals(360, day.getCalories());
        assertEquals(1f, day.getProgress(), 0f);
        // The node list is indexed by hour: minute 480 falls in hour 8 and minute 570 in hour 9.
        assertEquals(5200, day.getNodeInfoList().get(8).getSteps());
        assertEquals(4000, day.getNodeInfoList().get(9).getSteps());

        // The week holding the given time has 9200 + 3000 = 12200 steps. These are averaged over
        // the two days with steps to 6100, and only Monday reaches 8000.
        MultiDayStepInfo week = DataManager.getInstance().getStepInfoForDays(monday + 3 * DAY);
        assertEquals(7, week.getDayStepInfoList().size());
        assertEquals(12200, week.getTotalSteps());
        assertEquals(6100, week.getAveSteps());
        assertEquals(1, week.getFinishTargetCount());
        assertEquals(0, week.getDayStepInfoList().get(1).getWalkCount());
        assertEquals(3000, week.getDayStepInfoList().get(2).getWalkCount());
        assertEquals(2, DataManager.getInstance().getStepInfoForWeeks(monday).getDayStepInfoList().stream()
                .filter(d -> d.getWalkCount() > 0).count());
    }

    @Test
    public void aNightIsSummedFromItsItemsAcrossMidnight() {
        // Each sleep item marks the start of a stage that lasts until the next item, so the night
        // begins at 23:00 on the previous day's date.
        saveSleepItem(monday - DAY, 23 * 60, com.beltedex.cocoband.mvp.model.weight.DataManager.SLEEP_LIGHT);
        saveSleepItem(monday, 60, com.beltedex.cocoband.mvp.model.weight.DataManager.SLEEP_DEEP);
        saveSleepItem(monday, 3 * 60, com.beltedex.cocoband.mvp.model.weight.DataManager.SLEEP_AWAKE);
        saveSleepItem(monday, 3 * 60 + 20, com.beltedex.cocoband.mvp.model.weight.DataManager.SLEEP_LIGHT);
        saveSleepItem(monday, 7 * 60, com.beltedex.cocoband.mvp.model.weight.DataManager.SLEEP_AWAKE);
        // Midday items are not part of the night.
        saveSleepItem(monday, 13 * 60, com.beltedex.cocoband.mvp.model.weight.DataManager.SLEEP_DEEP);
        // The night's summary is built only by this call, and every read below depends on it.
        db.updateSleepSummary(monday);

        DaySleepInfo night = DataManager.getInstance().getDaySleepInfo(monday);
        // Deep runs from 01:00 to 03:00, giving 120. Light runs from 23:00 to 01:00 and from 03:20
        // to 07:00, giving 120 + 220. The 20 awake minutes are left out, so the total is 460, and
        // the 03:00 item is the single awake count while the 07:00 one ends the night.
        assertEquals(120, night.getDeepTime());
        assertEquals(120 + 220, night.getLightTime());
        assertEquals(460, night.getSleepTotalTime());
        assertEquals(1, night.getAwakeCount());
        assertEquals(1, night.getQuality());
        // The first status time is the night's start as a minute of day, 23 × 60 = 1380.
        assertEquals(23 * 60, night.getTimeOfStatus()[0]);
        // No items were saved for the following night, so the result is null rather than an empty
        // summary.
        assertNull(DataManager.getInstance().getDaySleepInfo(monday + DAY));

        MultiDaySleepInfo week = DataManager.getInstance().getSleepInfoForDays(monday);
        assertEquals(1, week.getDaySleepInfoList().size());
        // There is one night in the week, so the average equals it, and 460 is under the
        // 480-minute target.
        assertEquals(460, week.getAveSleep());
        assertEquals(0, week.getFinishTargetCount());
        assertEquals(460, DataManager.getInstance().getLastSleepData().getSleepTotalTime());
    }

    private void saveSleepItem(long date, int minutes, int mode) {
        SleepRecord2 item = new SleepRecord2();
        item.setDate(date);
        item.setMinutes(minutes);
        item.setMode(mode);
        db.saveSleepRecord(item);
    }

    @Test
    public void heartRatesAndBloodPressuresAreReadBackByDay() {
        // Heart rates are keyed by day and minute like sport items. Minute 480 is saved twice and
        // the later value 70 replaces 72, leaving two readings for the day.
        db.saveHeartRate(monday, 480, 72);
        db.saveHeartRate(monday, 481, 75);
        db.saveHeartRate(monday, 480, 70);
        db.saveHeartRate(monday + DAY, 600, 90);
        assertEquals(2, DataManager.getInstance().getSingleRates(monday).size());
        assertEquals(70, DataManager.getInstance().getRateDays(monday).get(1).getRate());
        // A reading's time is the day start plus its minute times 60000 ms, here minute 600 of the
        // next day.
        assertEquals(monday + DAY + 600 * 60000L, DataManager.getInstance().getLastRate().getTime());

        // Both the day and the reading's own time are passed; the second reading on monday carries
        // high pressure 135.
        db.saveBloodPressure(monday, monday + 1000, 70, 121, 79);
        db.saveBloodPressure(monday, monday + 2000, 71, 135, 85);
        db.saveBloodPressure(monday + 3 * DAY, monday + 3 * DAY, 70, 110, 70);
        assertEquals(135, DataManager.getInstance().getBloodPressures(monday).get(1).getHighPressure());
        // Days with readings are counted, not readings: three readings fall on two days within the
        // range.
        assertEquals(2, db.getBloodPressuresBetween(monday, monday + 6 * DAY).size());
        // The latest day with readings before the given time is monday, since the next readings
        // come three days later.
        assertEquals(monday, db.getBloodPressureBefore(monday + 2 * DAY).getDate());
    }

    @Test
    public void syncedMarksKeepRecordsOutOfTheNextUpload() {
        db.saveSportItem(monday, 60, 100, 70, 4f);
        db.saveSportItem(monday + DAY, 60, 100, 70, 4f);
        db.saveHeartRate(monday, 60, 70);
        db.saveBloodPressure(monday, monday, 70, 120, 80);
        // Marks are set per day and per kind, so only Monday's records are marked and the next
        // day's sport record stays pending.
        db.markSportSynced(monday);
        db.markHeartRateSynced(monday);
        db.markBloodPressureSynced(monday);

        assertEquals(1, db.getUnsyncedHistoryData().size());
        assertEquals(monday + DAY, db.getUnsyncedHistoryData().get(0).getTimestamp());
        assertTrue(db.getUnsyncedHeartRates().isEmpty());
        assertTrue(db.getUnsyncedBloodPressures().isEmpty());
        // New data for a synced day is uploaded again.
        db.saveSportItem(monday, 120, 100, 70, 4f);
        // Saving to a marked day clears its mark, so both days are pending again.
        assertEquals(2, db.getUnsyncedHistoryData().size());
    }

    @Test
    public void aWeightIsSavedForTheUserAndDeleted() {
        // The 60.5 kg weight from monday comes first when the weights are read back.
        db.saveWeight(monday, 60.5f, 0);
        db.saveWeight(monday + DAY, 61f, 0);
        List<DBWeight> weights = db.getWeights();
        assertEquals(2, weights.size());
        assertEquals(60.5f, weights.get(0).getWeight(), 0f);

        // Deleting the first entry leaves only the next day's 61.
        db.deleteWeight(weights.get(0));
        assertEquals(1, DataManager.getInstance().getRecentWeights().size());
        assertEquals(61f, DataManager.getInstance().getRecentWeights().get(0).getWeight(), 0f);
    }

    @Test
    public void theProfilesUnitIsAppliedWhereCallersConvert() {
        // A distance of 10000 m is saved while the profile is metric.
        db.saveSportItem(monday, 60, 1000, 10000, 40f);
        assertTrue(NetworkUtils.isMetric());

        // Re-saving the profile with unit 1 switches the conversion without touching stored data,
        // so 10 km reads back as 10 × 0.62137 = 6.2137.
        signInAs(1);
        assertFalse(NetworkUtils.isMetric());
        assertEquals(6.2137f, DataManager.getInstance().getDayStepInfo(monday).getDistance(), 0.001f);
    }
}
