/*
 * Checks the sleep trend's week range end to end through its presenter. The test signs in a user
 * whose sleep target is 480 minutes and stores raw sleep records for three nights: two inside the
 * week and one four days past its last day. It then asks the presenter for the range of a mid-week
 * day and reads the result off a view that only records it. The expected values follow from the
 * nights' lengths: 480 and 400 minutes average 440, and only the 480-minute night meets the
 * target.
 */
package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;

import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.entity.DaySleepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.SleepChartView;
import com.beltedex.cocoband.widget.widget.SleepBarChart;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.SleepRecord2;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/**
 * The week tab of the sleep trend: the week's nights and the nights that met the goal, leaving out
 * nights of the same month outside the week (the started app's sleep trend has one night).
 */
@RunWith(RobolectricTestRunner.class)
public class TrendPresentersTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * This DataManager is a different class from the imported one: it stores sleep records and
     * summaries, while the imported one holds the user.
     */
    private final com.beltedex.cocoband.mvp.model.weight.DataManager db =
            com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance();
    private List<Date> week;

    @Before
    public void signIn() {
        User user = new User();
        user.setUsername("ed");
        user.setUnit(0);
        user.setWalkTarget(8000);
        user.setSleepTarget(480);
        DataManager.getInstance().saveUser(user);
        SettingsStore.setUsername("ed");
        week = DateUtils.getWeekDates(DateUtils.getDateMillis(2026, 5, 17));
    }

    private long day(int index) {
        return week.get(index).getTime();
    }

    @Test
    public void aWeeksSleepAndTheNightsOnTarget() {
        // The night runs from 23:00 the evening before until 07:00, which is 480 minutes and
        // exactly the target.
        night(day(1), -60, 60, 7 * 60);
        night(day(4), 0, 120, 400);
        // This night is four days after the week's last day, so it must not be counted.
        night(day(6) + 4 * DAY, 0, 60, 480);
        SleepPresenter presenter = new SleepPresenter();
        Sleeps view = new Sleeps();
        presenter.attachView(view);

        presenter.loadMultiDaySleep(day(2));

        assertEquals(2, view.range.getDaySleepInfoList().size());
        assertEquals(440, view.range.getAveSleep());
        assertEquals(1, view.range.getFinishTargetCount());
    }

    /** A night ending on date: light sleep from lightAt, deep from deepAt, awake at wakeAt (minutes). */
    private void night(long date, int lightAt, int deepAt, int wakeAt) {
        item(lightAt < 0 ? date - DAY : date, (lightAt + 24 * 60) % (24 * 60), com.beltedex.cocoband.mvp.model.weight.DataManager.SLEEP_LIGHT);
        item(date, deepAt, com.beltedex.cocoband.mvp.model.weight.DataManager.SLEEP_DEEP);
        item(date, wakeAt, com.beltedex.cocoband.mvp.model.weight.DataManager.SLEEP_AWAKE);
        // The summary is updated after all three records are saved.
        db.updateSleepSummary(date);
    }

    private void item(long date, int minutes, int mode) {
        SleepRecord2 item = new SleepRecord2();
        item.setDate(date);
        item.setMinutes(minutes);
        item.setMode(mode);
        db.saveSleepRecord(item);
    }

    /**
     * This view keeps only the range passed to showRangeSleep; every other callback is ignored.
     */
    private static class Sleeps implements SleepChartView {
        MultiDaySleepInfo range;

        @Override public void showRangeSleep(MultiDaySleepInfo data) { range = data; }
        @Override public void showDaySleep(DaySleepInfo info) { }
        @Override public void showDayChart(DaySleepInfo info, SleepBarChart chart) { }
        @Override public void showRangeChart(MultiDaySleepInfo info, BarChart chart) { }
        @Override public void showAverageSleep(MultiDaySleepInfo info) { }
        @Override public void showAverageChart(MultiDaySleepInfo info, BarChart chart) { }
    }
}
