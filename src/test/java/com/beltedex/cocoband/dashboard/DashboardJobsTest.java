package com.beltedex.cocoband.dashboard;

import static com.beltedex.testing.AppDriver.settle;
import static com.beltedex.testing.AppDriver.signIn;
import static com.beltedex.testing.AppDriver.startMain;
import static com.beltedex.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.Step;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.testing.Backend;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.SleepRecord2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Dashboard tab's jobs, run from their screens in the started app. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    private static final long HOUR = 60L * 60 * 1000;

    @Before
    public void setUp() {
        Backend.server();
    }

    /** The tile's holder, scrolled into the screen. */
    private static RecyclerView.ViewHolder holder(BandActivity main, int position) {
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_content);
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** The text of the tile at the position: title, value and detail. */
    private static String tile(BandActivity main, int position) {
        RecyclerView.ViewHolder h = holder(main, position);
        return ((TextView) h.itemView.findViewById(R.id.tv_tile_title)).getText() + "|"
                + ((TextView) h.itemView.findViewById(R.id.tv_tile_value)).getText() + "|"
                + ((TextView) h.itemView.findViewById(R.id.tv_tile_detail)).getText();
    }

    @Test
    public void todaysTilesShowWhatWasStored() {
        signIn("dash_tiles");
        long today = DateUtils.getCurrentDay();
        DataManager db = DataManager.getInstance();
        db.saveSportItem(today, 8 * 60, 4000, 2500, 150f);
        db.saveSportItem(today, 12 * 60, 2000, 1200, 80f);
        String user = SettingsStore.getUsername();
        db.saveSleepRecord(new SleepRecord2(null, today - 24 * HOUR, DataManager.SLEEP_LIGHT, 23 * 60, null));
        db.saveSleepRecord(new SleepRecord2(null, today, DataManager.SLEEP_DEEP, 60, null));
        db.saveSleepRecord(new SleepRecord2(null, today, DataManager.SLEEP_AWAKE, 7 * 60, null));
        db.updateSleepSummary(today);
        db.saveHeartRate(today, 9 * 60, 72);
        db.saveWeight(today + 8 * HOUR, 61.5f, 0);
        db.saveBloodPressure(today, 10 * 60, 70, 128, 82);
        SettingsStore.setAddress("C4:7C:8D:6A:10:01");
        SettingsStore.setValue("C4:7C:8D:6A:10:01", "My Band");
        SettingsStore.setSyncTime(today + 9 * HOUR + 5 * 60 * 1000);

        BandActivity main = startMain();
        waitFor(main, R.id.rv_content);
        String day = DateUtils.formatDate("M/d", today);

        assertEquals("Steps|6000 steps|3.7 km  230 kcal", tile(main, 0));
        // The blood-pressure tile waits for a ready band.
        assertEquals("Sleep|8h 0m|" + day + "Heart rate|72 bpm|" + day + " 09:00Weight|61.5kg|" + day + "Manage modules||",
                tile(main, 1) + tile(main, 2) + tile(main, 3) + tile(main, 4));
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertEquals("My Band", toolbar.getTitle().toString());
        assertEquals("9:05" + main.getString(R.string.sync), toolbar.getSubtitle().toString());
    }

    @Test
    public void aLiveStepCountReachesTheStepTile() {
        signIn("dash_live");
        BandActivity main = startMain();
        waitFor(main, R.id.rv_content);
        EventBus.getDefault().post(new HandleEvent(26, new Step(5200, 4f, 210f)));
        settle();
        assertEquals("Steps|5200 steps|4.0 km  210 kcal", tile(main, 0));
    }

    private static void open(BandActivity main, int position) {
        holder(main, position).itemView.performClick();
        settle();
    }

    private static String text(BandActivity main, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(((TextView) main.findViewById(id)).getText()).append('|');
        return b.toString();
    }

    @Test
    public void theBoxAppearanceChosenInModuleManageReachesTheDashboard() {
        signIn("dash_module");
        BandActivity main = startMain();
        waitFor(main, R.id.rv_content);
        open(main, 4);
        waitFor(main, R.id.iv_module_box);
        main.findViewById(R.id.iv_module_box).performClick();
        main.onBackPressed();
        settle();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_content);
        assertEquals(1, SettingsStore.getAppearance());
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }

    /** Sport and sleep records of yesterday and today, and two weights. */
    private static void storeDays() {
        long today = DateUtils.getCurrentDay();
        DataManager db = DataManager.getInstance();
        db.saveSportItem(today, 8 * 60, 4000, 2500, 150f);
        db.saveSportItem(today - 24 * HOUR, 8 * 60, 9000, 6000, 300f);
        db.saveSleepRecord(new SleepRecord2(null, today - 24 * HOUR, DataManager.SLEEP_LIGHT, 23 * 60, null));
        db.saveSleepRecord(new SleepRecord2(null, today, DataManager.SLEEP_DEEP, 60, null));
        db.saveSleepRecord(new SleepRecord2(null, today, DataManager.SLEEP_AWAKE, 7 * 60, null));
        db.updateSleepSummary(today);
        db.saveWeight(today - 24 * HOUR, 62.5f, 0);
        db.saveWeight(today + 8 * HOUR, 61.5f, 0);
    }

    @Test
    public void theStepTrendShowsTheDayAndTheWeek() {
        signIn("dash_steps");
        storeDays();
        BandActivity main = startMain();
        open(main, 0);
        waitFor(main, R.id.text_first_input);
        assertEquals("4000||2.5|", text(main, R.id.text_first_input, R.id.text_second_input, R.id.text_third_input));
        main.findViewById(R.id.period_week).performClick();
        settle();
        // The week's total, the days that met the 8000 goal and the average distance.
        assertEquals("13000|1|4.25|", text(main, R.id.text_first_input, R.id.text_second_input, R.id.text_third_input));
    }

    @Test
    public void theSleepTrendShowsLastNight() {
        signIn("dash_sleep");
        storeDays();
        BandActivity main = startMain();
        open(main, 1);
        waitFor(main, R.id.text_first_input);
        assertEquals("8||6|", text(main, R.id.text_first_input, R.id.text_second_input, R.id.text_third_input));
    }

    @Test
    public void theHeartRateScreenListsTodaysReadings() {
        signIn("dash_rate");
        long today = DateUtils.getCurrentDay();
        DataManager.getInstance().saveHeartRate(today, 9 * 60, 72);
        DataManager.getInstance().saveHeartRate(today, 10 * 60, 80);
        BandActivity main = startMain();
        open(main, 2);
        waitFor(main, R.id.heart_rate_recycler);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.heart_rate_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void theWeightDiaryShowsTheLastWeightAndItsChange() {
        signIn("dash_weight");
        storeDays();
        BandActivity main = startMain();
        open(main, 3);
        waitFor(main, R.id.tv_weight_value);
        assertEquals("61.5kg|1.0kg|", text(main, R.id.tv_weight_value, R.id.tv_change));
    }
}
