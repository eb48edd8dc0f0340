/*
 * Drives the dashboard tab of the running app end to end under Robolectric. Each test signs in
 * under its own user name, stores data through DataManager and SettingsStore or primes a
 * StandInBand, starts BandActivity, and compares the text that the tiles and the screens they open
 * show. The helpers holder, tile, open and text read the screen only after settle has run the main
 * loop. Tests that need a band connect it with connect, which waits on HandleEvent posts picked
 * out by tag. Static state is shared between tests: the ButterKnife click flag is reset before
 * each one, started drains the queue of started-service intents, and one test swaps the default
 * time zone and restores it in finally.
 */
package com.beltedex.cocoband.dashboard;

import static com.beltedex.testing.AppDriver.settle;
import static com.beltedex.testing.AppDriver.signIn;
import static com.beltedex.testing.AppDriver.startMain;
import static com.beltedex.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.beltedex.App;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.model.entity.BleDevice;
import com.beltedex.cocoband.mvp.model.entity.BloodPressureInfo;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.model.remote.server.BatchUpdateService;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.Step;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.services.SportCardPushService;
import com.beltedex.testing.Backend;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.SleepRecord2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import band.standin.StandInBand;

/** The Dashboard tab's jobs, run from their screens in the started app. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * Milliseconds in an hour (3,600,000), added to the day-start value from
     * DateUtils.getCurrentDay to place a record at a time of day; 24 * HOUR steps back one day.
     */
    private static final long HOUR = 60L * 60 * 1000;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        // ButterKnife lets one click through per main-loop turn; a turn left unrun by the last
        // test would swallow this test's first click.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // The field is private and static, which is why setBoolean takes null as its target.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The tile's holder, scrolled into the screen. */
    private static RecyclerView.ViewHolder holder(BandActivity main, int position) {
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_content);
        // Scrolling and then settling lets the RecyclerView lay out and bind the row; a position
        // that was never laid out has no holder, so findViewHolderForAdapterPosition would return
        // null and the caller would fail on it.
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** The text of the tile at the position: title, value and detail. */
    private static String tile(BandActivity main, int position) {
        RecyclerView.ViewHolder h = holder(main, position);
        // The three texts are joined with '|', so an empty value or detail still leaves its
        // separator, as in "Manage modules||".
        return ((TextView) h.itemView.findViewById(R.id.tv_tile_title)).getText() + "|"
                + ((TextView) h.itemView.findViewById(R.id.tv_tile_value)).getText() + "|"
                + ((TextView) h.itemView.findViewById(R.id.tv_tile_detail)).getText();
    }

    @Test
    public void todaysTilesShowWhatWasStored() {
        signIn("dash_tiles");
        long today = DateUtils.getCurrentDay();
        DataManager db = DataManager.getInstance();
        // The Steps tile sums the day's items: 4000 + 2000 = 6000 steps, 2500 + 1200 = 3700
        // distance shown as 3.7 km, and 150 + 80 = 230 kcal, as the first assertion expects.
        db.saveSportItem(today, 8 * 60, 4000, 2500, 150f);
        db.saveSportItem(today, 12 * 60, 2000, 1200, 80f);
        String user = SettingsStore.getUsername();
        // The expected 8h 0m equals the span from 23 * 60 on the previous day to the awake record
        // at 7 * 60 today: 60 + 420 = 480 minutes.
        db.saveSleepRecord(new SleepRecord2(null, today - 24 * HOUR, DataManager.SLEEP_LIGHT, 23 * 60, null));
        db.saveSleepRecord(new SleepRecord2(null, today, DataManager.SLEEP_DEEP, 60, null));
        db.saveSleepRecord(new SleepRecord2(null, today, DataManager.SLEEP_AWAKE, 7 * 60, null));
        db.updateSleepSummary(today);
        db.saveHeartRate(today, 9 * 60, 72);
        db.saveWeight(today + 8 * HOUR, 61.5f, 0);
        db.saveBloodPressure(today, 10 * 60, 70, 128, 82);
        // A display name stored under the band's address gives the toolbar its "My Band" title,
        // and a sync time of today + 9 h 5 min gives the "9:05" at the start of its subtitle.
        SettingsStore.setAddress("C4:7C:8D:6A:10:01");
        SettingsStore.setValue("C4:7C:8D:6A:10:01", "My Band");
        SettingsStore.setSyncTime(today + 9 * HOUR + 5 * 60 * 1000);

        BandActivity main = startMain();
        waitFor(main, R.id.rv_content);
        String day = DateUtils.formatDate("M/d", today);

        // Tiles are read by adapter position: Steps at 0, then Sleep, Heart rate and Weight, with
        // Manage modules at 4 because no blood-pressure tile is present.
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
        // The posted Step replaces the tile's values: 5200 steps, 4f shown with one decimal as 4.0
        // km, and 210 kcal.
        EventBus.getDefault().post(new HandleEvent(26, new Step(5200, 4f, 210f)));
        settle();
        assertEquals("Steps|5200 steps|4.0 km  210 kcal", tile(main, 0));
    }

    /**
     * Clicking a tile's item view opens its screen; settle runs the main loop so the new fragment
     * is in place before the caller looks for its views.
     */
    private static void open(BandActivity main, int position) {
        holder(main, position).itemView.performClick();
        settle();
    }

    /**
     * Each id must name a TextView in the activity; every text is followed by '|', so two ids give
     * "a|b|".
     */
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
        // Position 4 is the Manage modules tile, because no blood-pressure tile is shown.
        open(main, 4);
        waitFor(main, R.id.iv_module_box);
        // Choosing the box appearance is what gives appearance 1 and a two-span grid on the
        // dashboard, checked after returning.
        main.findViewById(R.id.iv_module_box).performClick();
        RecyclerView modules = (RecyclerView) main.findViewById(R.id.rv_module);
        // A drag of the first row onto the second swaps them.
        String first = moduleTitle(modules, 0);
        String second = moduleTitle(modules, 1);
        // The callback's onMove is called directly with the holders of rows 0 and 1, as a drag
        // from the first row onto the second would call it.
        new com.beltedex.cocoband.widget.ItemTouchHelperCallback((com.beltedex.cocoband.widget.ItemTouchListener) modules.getAdapter())
                .onMove(modules, modules.findViewHolderForAdapterPosition(0), modules.findViewHolderForAdapterPosition(1));
        settle();
        assertEquals(second, moduleTitle(modules, 0));
        assertEquals(first, moduleTitle(modules, 1));
        // The weight module (third row) switched off.
        ((android.widget.Switch) modules.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switch_module)).setChecked(false);
        // Back returns to the dashboard. With weight switched off, four tiles remain, so Manage
        // modules moves from position 4 to 3.
        main.onBackPressed();
        settle();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_content);
        assertEquals(1, SettingsStore.getAppearance());
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Manage modules||", tile(main, 3));
    }

    /**
     * Reads a row of the module list without scrolling, so the row must already be laid out; only
     * the first three rows are read.
     */
    private static String moduleTitle(RecyclerView modules, int position) {
        return ((android.widget.TextView) modules.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_module_title)).getText().toString();
    }

    /** Today's sport, last night's sleep, and weights of yesterday and today. */
    private static void storeDays() {
        long today = DateUtils.getCurrentDay();
        DataManager db = DataManager.getInstance();
        // Today's sport adds up to 9000 steps and 2500 + 2000 = 4500 distance (4.5 km). The sleep
        // records give 8 hours asleep, and the weights fall from 62.5 to 61.5, a change of 1.0 kg.
        db.saveSportItem(today, 8 * 60, 4000, 2500, 150f);
        db.saveSportItem(today, 12 * 60, 5000, 2000, 100f);
        db.saveSleepRecord(new SleepRecord2(null, today - 24 * HOUR, DataManager.SLEEP_LIGHT, 23 * 60, null));
        db.saveSleepRecord(new SleepRecord2(null, today, DataManager.SLEEP_DEEP, 60, null));
        db.saveSleepRecord(new SleepRecord2(null, today, DataManager.SLEEP_AWAKE, 7 * 60, null));
        db.updateSleepSummary(today);
        db.saveWeight(today - 24 * HOUR, 62.5f, 0);
        db.saveWeight(today + 8 * HOUR, 61.5f, 0);
    }

    /** A day of this month outside this week. */
    private static long otherDayThisMonth() {
        java.util.Calendar other = java.util.Calendar.getInstance();
        other.setTimeInMillis(DateUtils.getCurrentDay());
        // Moves a week back when the day of month is above 7 and a week forward otherwise. The
        // result stays in the same month, and being seven days away it always falls in another
        // week: day 20 gives 13, day 3 gives 10.
        other.add(java.util.Calendar.DAY_OF_MONTH, other.get(java.util.Calendar.DAY_OF_MONTH) > 7 ? -7 : 7);
        return other.getTimeInMillis();
    }

    @Test
    public void theStepTrendShowsTheDayWeekAndMonth() {
        signIn("dash_steps");
        storeDays();
        // The extra day adds 10000 steps and 5500 distance this month. The month then totals 9000
        // + 10000 = 19000 steps, two days reach the 8000 goal, and the average distance is (4500 +
        // 5500) / 2 = 5000, shown as 5.0.
        DataManager.getInstance().saveSportItem(otherDayThisMonth(), 8 * 60, 10000, 5500, 200f);
        BandActivity main = startMain();
        open(main, 0);
        waitFor(main, R.id.text_first_input);
        // Before a period is picked, the first and third fields show today's 9000 steps and 4.5
        // km, and the second is empty.
        assertEquals("9000||4.5|", text(main, R.id.text_first_input, R.id.text_second_input, R.id.text_third_input));
        // The week's and the month's total, the days that met the 8000 goal and the average distance.
        main.findViewById(R.id.period_week).performClick();
        settle();
        assertEquals("9000|1|4.5|", text(main, R.id.text_first_input, R.id.text_second_input, R.id.text_third_input));
        main.findViewById(R.id.period_month).performClick();
        settle();
        assertEquals("19000|2|5.0|", text(main, R.id.text_first_input, R.id.text_second_input, R.id.text_third_input));
    }

    @Test
    public void theSleepTrendShowsLastNightAndTheWeek() {
        signIn("dash_sleep");
        storeDays();
        BandActivity main = startMain();
        open(main, 1);
        waitFor(main, R.id.text_first_input);
        // The 6 matches the span between the deep record at 60 and the awake record at 7 * 60: 360
        // minutes.
        assertEquals("8||6|", text(main, R.id.text_first_input, R.id.text_second_input, R.id.text_third_input));
        main.findViewById(R.id.period_week).performClick();
        settle();
        assertEquals("8|1|6|", text(main, R.id.text_first_input, R.id.text_second_input, R.id.text_third_input));
        // A night of this month outside this week: the month's bars are labelled with their nights' dates.
        long other = otherDayThisMonth();
        DataManager.getInstance().saveSleepRecord(new SleepRecord2(null, other, DataManager.SLEEP_DEEP, 60, null));
        DataManager.getInstance().saveSleepRecord(new SleepRecord2(null, other, DataManager.SLEEP_AWAKE, 7 * 60, null));
        // The other night's summary is updated after its records are saved, in the same order
        // storeDays uses for today.
        DataManager.getInstance().updateSleepSummary(other);
        main.findViewById(R.id.period_month).performClick();
        settle();
        com.github.mikephil.charting.components.XAxis x = ((com.github.mikephil.charting.charts.BarChart)
                main.findViewById(R.id.barchart_week_month_sleep)).getXAxis();
        // The axis labels run in date order, so the earlier of the two nights formats at index 0
        // and the later at 1, whichever side of today the other day fell.
        long first = Math.min(other, DateUtils.getCurrentDay()), last = Math.max(other, DateUtils.getCurrentDay());
        assertEquals(DateUtils.formatDate("M/d", first) + "|" + DateUtils.formatDate("M/d", last),
                x.getValueFormatter().getFormattedValue(0, x) + "|" + x.getValueFormatter().getFormattedValue(1, x));
    }

    @Test
    public void theHeartRateScreenListsTodaysReadings() {
        signIn("dash_rate");
        long today = DateUtils.getCurrentDay();
        // Two readings stored for today give two rows in the heart-rate list.
        DataManager.getInstance().saveHeartRate(today, 9 * 60, 72);
        DataManager.getInstance().saveHeartRate(today, 10 * 60, 80);
        BandActivity main = startMain();
        open(main, 2);
        waitFor(main, R.id.heart_rate_recycler);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.heart_rate_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void theHeartRateHistoryShowsTheDaysHighestAverageAndLowest() {
        signIn("dash_rhist");
        long today = DateUtils.getCurrentDay();
        // The average is (72 + 80 + 64) / 3 = 72; 80 and 64 are the highest and lowest.
        DataManager.getInstance().saveHeartRate(today, 9 * 60, 72);
        DataManager.getInstance().saveHeartRate(today, 10 * 60, 80);
        DataManager.getInstance().saveHeartRate(today, 11 * 60, 64);
        BandActivity main = startMain();
        open(main, 2);
        waitFor(main, R.id.heart_rate_recycler);
        Toolbar toolbar = (Toolbar) main.getSupportFragmentManager().findFragmentByTag("HeartRateFragment").getView().findViewById(R.id.toolbar);
        // The history screen is opened through the toolbar's first menu item, found by position
        // rather than by id.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        settle();
        waitFor(main, R.id.tv_highest_rate);
        assertEquals("80 bpm|72 bpm|64 bpm|", text(main, R.id.tv_highest_rate, R.id.tv_ave_rate, R.id.tv_lowest_rate));
    }

    @Test
    public void theWeightDiaryShowsTheLastWeightAndItsChange() {
        signIn("dash_weight");
        storeDays();
        BandActivity main = startMain();
        open(main, 3);
        waitFor(main, R.id.tv_weight_value);
        // storeDays leaves 61.5 as the newest weight and 62.5 the day before, so the change is
        // 62.5 - 61.5 = 1.0 kg.
        assertEquals("61.5kg|1.0kg|", text(main, R.id.tv_weight_value, R.id.tv_change));
    }

    @Test
    public void aSelectedWeightIsDeletedAndTheGoalScreenOpens() {
        signIn("dash_wdel");
        storeDays();
        BandActivity main = startMain();
        open(main, 3);
        waitFor(main, R.id.tv_weight_value);
        Toolbar toolbar = (Toolbar) main.getSupportFragmentManager().findFragmentByTag("WeightDailyFragment").getView().findViewById(R.id.toolbar);
        // After the delete, yesterday's 62.5 is the only weight left and the one on display, so
        // today's 61.5 is the entry removed.
        toolbar.getMenu().performIdentifierAction(R.id.delete_weight, 0);
        settle();
        assertEquals(1, DataManager.getInstance().getWeights().size());
        assertEquals("62.5kg|", text(main, R.id.tv_weight_value));
        toolbar.getMenu().performIdentifierAction(R.id.set_target, 0);
        settle();
        // The goal screen receives the weight string under the argument key "GoalsFragment".
        assertEquals(main.getString(R.string.weight), main.getSupportFragmentManager().findFragmentByTag("GoalFragment").getArguments().getString("GoalsFragment"));
    }

    @Test
    public void aWeightIsRecordedInPoundsOnThePickedDate() {
        signIn("dash_wrec");
        BandActivity main = startMain();
        // Unit 1 is stored on the profile before the weight screen opens; with it, the record
        // screen's default reads 55.0lb.
        com.beltedex.watchassistant.UserProfile profile = DataManager.getInstance().getUserProfile();
        profile.setUnit(1);
        DataManager.getInstance().updateProfile(profile);
        open(main, 3);
        main.findViewById(R.id.btn_record).performClick();
        settle();
        waitFor(main, R.id.tv_hint_unit);
        assertEquals("55.0lb", text(main, R.id.tv_weight).replace("|", ""));
        main.findViewById(R.id.tv_weight).performClick();
        settle();
        // The latest dialog is the input opened by clicking the weight text; confirming 150.5 sets
        // the weight that is saved below.
        com.afollestad.materialdialogs.MaterialDialog input = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("150.5");
        input.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        settle();
        main.findViewById(R.id.tv_date).performClick();
        settle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 2 is March, which formats as 3 in the
        // yyyy-M-d checks below.
        picker.updateDate(2026, 2, 14);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        main.findViewById(R.id.btn_save_weight).performClick();
        settle();
        // Index 0 is the only weight, because nothing was stored before the save.
        com.beltedex.watchassistant.DBWeight saved = DataManager.getInstance().getWeights().get(0);
        assertEquals(150.5f, saved.getWeight(), 0.001f);
        assertEquals(1, saved.getSequence());
        assertEquals("2026-3-14", DateUtils.formatDate("yyyy-M-d", saved.getTime()));
        // The diary under the record screen shows it, under its date (hidden while the diary was empty).
        assertEquals("150.5lb|", text(main, R.id.tv_weight_value));
        TextView date = (TextView) main.getSupportFragmentManager().findFragmentByTag("WeightDailyFragment").getView().findViewById(R.id.text_weight_title);
        assertEquals("2026-3-14", date.getText().toString());
        assertEquals(android.view.View.VISIBLE, date.getVisibility());
    }

    @Test
    public void pullToRefreshSyncsTheBandAndStartsTheBatchUpload() throws Exception {
        signIn("dash_sync");
        StandInBand band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:10:21");
        // Events are collected from here on, before connect waits on them. events.stop in finally
        // ends the listening even when an assertion fails.
        final Backend events = new Backend().listen();
        try {
            connect(events, band);
            long yesterday = DateUtils.getCurrentDay() - 24 * HOUR;
            // Yesterday's 3000 steps must end up in that day's history, checked through
            // getHistoryData, and not on today's tile.
            band.recordSteps(yesterday + 9 * HOUR, 3000, 2100, 120f);
            // Today's records come to 8.7 km.
            band.recordSteps(DateUtils.getCurrentDay() + 60000, 4000, 3050, 140f);
            band.recordSteps(DateUtils.getCurrentDay() + 120000, 4000, 2700, 140f);
            // Today's three records give 3 × 4000 = 12000 steps, 3050 + 2700 + 2950 = 8700
            // distance and 3 × 140 = 420 kcal, as the tile assertion expects.
            band.recordSteps(DateUtils.getCurrentDay() + 180000, 4000, 2950, 140f);

            BandActivity main = startMain();
            SwipeRefreshLayout srl = (SwipeRefreshLayout) main.findViewById(R.id.srl);
            // Pulling is disabled until the tile's refresh button is clicked.
            assertFalse(srl.isEnabled());
            // The tile's refresh button turns pulling on while the band is connected.
            holder(main, 0).itemView.findViewById(R.id.btn_tile_refresh).performClick();
            assertTrue(srl.isEnabled());
            // mListener is private to SwipeRefreshLayout; calling its onRefresh through reflection
            // acts as a pull gesture.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
            // A tag-5 HandleEvent is awaited before settling and before the toast and tile are
            // checked.
            tag(events, 5);
            settle();
            assertEquals(main.getString(R.string.data_sync_complete), ShadowToast.getTextOfLatestToast());
            assertEquals("Steps|12000 steps|8.7 km  420 kcal", tile(main, 0));
            // The band also receives today's distance total of 8700.
            assertEquals(8700, band.setting("today.distance"));
            assertEquals(3000, DataManager.getInstance().getHistoryData(yesterday).getWalkCount());
            // started fails the test unless a BatchUpdateService start was requested.
            started(BatchUpdateService.class);
        } finally {
            events.stop();
        }
    }

    /**
     * The parameter is final so the anonymous Matcher can capture it and compare each event's tag.
     */
    private static HandleEvent tag(Backend events, final int tag) {
        return events.next(HandleEvent.class, new Backend.Matcher<HandleEvent>() {
            @Override
            public boolean matches(HandleEvent event) {
                return event.getTag() == tag;
            }
        });
    }

    /** Finds the K9 band and connects it, as the Device tab does. */
    private static void connect(Backend events, StandInBand band) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceManager.getInstance().startDeviceScan(4, 10000);
        // The tag-22 event carries the found BleDevice, and its address is passed to connect; the
        // tag-5 event is then awaited.
        BleDevice found = (BleDevice) tag(events, 22).getObject();
        DeviceManager.getInstance().connect(found.getDevice().getAddress());
        tag(events, 5);
        // Device type 4, the same number the scan used, and the band's address are stored after
        // connecting, before the caller starts BandActivity.
        SettingsStore.setDeviceType(4);
        SettingsStore.setAddress(band.getAddress());
    }

    @Test
    public void aLiveHeartRateIsMeasuredOnTheBand() {
        signIn("dash_hr");
        StandInBand band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:10:22");
        Backend events = new Backend().listen();
        try {
            connect(events, band);
            // The reading is recorded before the screen opens. The first measure click shows 76
            // and relabels the button to stop, and a second click turns the label back to measure.
            band.recordHeartRate(System.currentTimeMillis(), 76);
            BandActivity main = startMain();
            open(main, 2);
            main.findViewById(R.id.btn_measure).performClick();
            settle();
            assertEquals("76|" + main.getString(R.string.stop_measure) + "|", text(main, R.id.heart_rate_value, R.id.btn_measure));
            main.findViewById(R.id.btn_measure).performClick();
            settle();
            assertEquals(main.getString(R.string.measure) + "|", text(main, R.id.btn_measure));
        } finally {
            events.stop();
        }
    }

    @Test
    public void bloodPressureIsMeasuredFromTheGuideWithItsStage() {
        signIn("dash_bp");
        StandInBand band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:10:23");
        band.addFeature("realBP");
        Backend events = new Backend().listen();
        try {
            connect(events, band);
            band.recordBloodPressure(System.currentTimeMillis(), 128, 82, 70);
            // The phone lists the band among its connected devices.
            shadowOf((android.bluetooth.BluetoothManager) App.getInstance().getSystemService(android.content.Context.BLUETOOTH_SERVICE))
                    .addDevice(android.bluetooth.BluetoothProfile.GATT, android.bluetooth.BluetoothProfile.STATE_CONNECTED, band.device());
            BandActivity main = startMain();
            // With this band connected and listed, position 4 is the blood-pressure tile, and it
            // opens the guide screen.
            open(main, 4);
            waitFor(main, R.id.measure_btn);
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("BloodPressureGuideFragment") != null);
            main.findViewById(R.id.measure_btn).performClick();
            settle();
            waitFor(main, R.id.blood_high_low_tv);
            // The reading 128/82 is shown with the normal stage, and the button reads pause while
            // measuring.
            assertEquals("128/82|" + main.getString(R.string.normal_blood) + "|" + main.getString(R.string.pause) + "|",
                    text(main, R.id.blood_high_low_tv, R.id.blood_tv, R.id.measure_btn));
            main.findViewById(R.id.measure_btn).performClick();
            settle();
            assertEquals(main.getString(R.string.measure) + "|", text(main, R.id.measure_btn));
            // Stopping the measurement leaves exactly one stored reading.
            assertEquals(1, DataManager.getInstance().getBloodPressureCount());
            Toolbar toolbar = (Toolbar) main.getSupportFragmentManager().findFragmentByTag("MeasureBloodFragment").getView().findViewById(R.id.toolbar);
            toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
            settle();
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("AboutBloodPressureFragment").isVisible());
            main.onBackPressed();
            settle();
            main.findViewById(R.id.enter_chart_tv).performClick();
            settle();
            waitFor(main, R.id.recycler_chart);
            // Today's reading listed under the chart.
            assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_chart)).getAdapter().getItemCount());
            // Two back presses leave the chart and measuring screens. Switching to Me and back to
            // Dashboard then shows the tile with today's reading.
            main.onBackPressed();
            main.onBackPressed();
            settle();
            main.findViewById(R.id.tab_me).performClick();
            main.findViewById(R.id.tab_dashboard).performClick();
            settle();
            assertEquals("Blood pressure|128/82|" + DateUtils.formatDate("M/d", DateUtils.getCurrentDay()), tile(main, 4));

            // Days the server kept without readings, this week and this month, add none to the chart's list.
            long today = DateUtils.getCurrentDay();
            // The first day of this week and the start of this month get readings that carry only
            // a timestamp. When such a day is today, tomorrow is used instead, so today's real
            // reading stays the only one on its date.
            for (long day : new long[] {DateUtils.getWeekDates(today).get(0).getTime(), DateUtils.monthStartMillis(0)}) {
                BloodPressureInfo none = new BloodPressureInfo();
                none.setTimestamp(day == today ? today + 24 * HOUR : day);
                DataManager.getInstance().restoreBloodPressure(none);
            }
            open(main, 4);
            waitFor(main, R.id.measure_btn);
            main.findViewById(R.id.measure_btn).performClick();
            waitFor(main, R.id.enter_chart_tv);
            main.findViewById(R.id.enter_chart_tv).performClick();
            settle();
            // Both the week and the month view must still list one row, today's reading.
            for (int period : new int[] {R.id.period_week, R.id.period_month}) {
                main.findViewById(period).performClick();
                settle();
                assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_chart)).getAdapter().getItemCount());
            }
        } finally {
            events.stop();
        }
    }

    @Test
    public void aStepsPosterIsSharedWithItsBuiltInBackgroundAndAPickedPhoto() throws Exception {
        signIn("dash_share");
        storeDays();
        shadowOf(App.getInstance()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        BandActivity main = startMain();
        open(main, 0);
        waitFor(main, R.id.text_first_input);
        Toolbar toolbar = (Toolbar) main.getSupportFragmentManager().findFragmentByTag("SportTrendFragment").getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        settle();
        waitFor(main, R.id.share_button);
        // The second built-in background is chosen before sharing.
        main.findViewById(R.id.radio_image_2).performClick();
        main.findViewById(R.id.share_button).performClick();
        for (int i = 0; i < 3; i++) settle();
        // The share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent. Its
        // EXTRA_STREAM file must be non-empty, which shows the poster was written.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(new java.io.File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // A photo picked from the gallery, cropped, becomes the poster's background.
        shadowOf(App.getInstance()).grantPermissions("android.permission.CAMERA");
        main.findViewById(R.id.radio_carmen).performClick();
        // The gallery choice starts an ACTION_GET_CONTENT pick. The pick result is then handed
        // straight to the fragment, which starts a crop of that same Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivity().getAction());
        android.support.v4.app.Fragment share = main.getSupportFragmentManager().findFragmentByTag("ShareFragment");
        java.io.File photo = new java.io.File(main.getCacheDir(), "picked.png");
        // A 40 × 40 PNG written to the cache dir serves as the picked photo.
        android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(
                android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        share.onActivityResult(0, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        assertEquals(android.net.Uri.fromFile(photo), shadowOf(main).getNextStartedActivity().getData());
        // The crop result hands back the same file as output; the poster's background bitmap then
        // has a shadow description that names the file's path.
        share.onActivityResult(com.soundcloud.android.crop.Crop.REQUEST_CROP, android.app.Activity.RESULT_OK,
                new Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(photo)));
        android.graphics.Bitmap poster = ((android.graphics.drawable.BitmapDrawable) main.findViewById(R.id.share_image).getBackground()).getBitmap();
        assertTrue(shadowOf(poster).getDescription().contains(photo.getPath()));
    }

    @Test
    public void theStepCardIsStoredAtHalfPastTenWhenTheGoalIsMet() {
        signIn("dash_card");
        // The stored summary of 9000 steps is above the 8000 goal named by the expected card
        // message.
        SettingsStore.saveStepSummary(9000, 300, 6.2f);
        BandActivity main = startMain();
        // The service is built from the app's own start intent, found with started, and its
        // command is run once before the clock moves.
        Robolectric.buildService(SportCardPushService.class, started(SportCardPushService.class)).create().startCommand(0, 1);
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            // The phone's clock set to 22:30 (and 30 s) by its time zone.
            long day = 24L * 60 * 60 * 1000;
            // The offset makes local time 22:30:30: it is the target time of day minus the UTC
            // time of day from currentTimeMillis % day. Above half a day it moves back a day to
            // stay within ±12 hours: at 10:00 UTC, 12:30:30 becomes -11:29:30, and 10:00 -
            // 11:29:30 is 22:30:30 of the day before.
            long offset = (22 * 60 + 30) * 60 * 1000L + 30000 - System.currentTimeMillis() % day;
            if (offset > day / 2) offset -= day;
            java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) offset, "card"));
            // ACTION_TIME_TICK is sent while the shifted zone is the default, so whatever handles
            // it reads the 22:30 clock.
            App.getInstance().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            settle();
        } finally {
            // The real zone is restored even when a step fails, so later tests keep the real local
            // time.
            java.util.TimeZone.setDefault(zone);
        }
        java.util.List<com.beltedex.watchassistant.Card> cards = App.getDaoSession().getCardDao().loadAll();
        // The newest card is taken as the last loaded row, and type 6 with the 8000-goal message
        // is expected.
        com.beltedex.watchassistant.Card card = cards.get(cards.size() - 1);
        assertEquals(6, card.getType());
        assertEquals(main.getString(R.string.card_goal_8000), card.getMessage());
    }

    /** The app's latest request to start the service. */
    private static Intent started(Class<?> service) {
        // Every queued start is drained and the last one naming the class is kept. The queue is
        // empty afterwards, so a later call sees only newer starts.
        Intent found = null;
        for (Intent next = shadowOf(App.getInstance()).getNextStartedService(); next != null;
                next = shadowOf(App.getInstance()).getNextStartedService()) {
            if (service.getName().equals(next.getComponent().getClassName())) found = next;
        }
        // Fails with the class's simple name in the message when no start for it was queued.
        assertTrue(service.getSimpleName() + " started", found != null);
        return found;
    }
}
