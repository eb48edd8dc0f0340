/*
 * Runs the Device tab's jobs for a band of device type 2 that was bound before, so each test
 * starts from the stored type and address and lets the tab connect instead of scanning. setUp
 * rebuilds the SDK link and UTEService's receiver through reflection, because those objects live
 * across tests while Robolectric's looper and application do not. Tests click through AppDriver,
 * then poll with until over the StandInBand's settings, SettingsStore, DeviceManager's state, or
 * HandleEvent posts caught by a Backend listener and matched on their tag. The last two tests
 * reach the unit screen from the Me tab; one of them checks the order of the unit commands the
 * band receives.
 */
package com.beltedex.cocoband.device;

import static com.beltedex.testing.AppDriver.click;
import static com.beltedex.testing.AppDriver.list;
import static com.beltedex.testing.AppDriver.settle;
import static com.beltedex.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.beltedex.App;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.widget.widget.BatteryView;
import com.beltedex.testing.AppDriver;
import com.beltedex.testing.Backend;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.BluetoothLeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

import band.standin.StandInBand;

/** Each job of the Device tab for a UTE band (the guide's device choice), run in the started app. */
@RunWith(RobolectricTestRunner.class)
public class UteDeviceJobsTest {

    /**
     * Every test binds this address, which deviceTab stores and which the reset and exit tests
     * check is kept.
     */
    private static final String ADDRESS = "C4:7C:8D:6A:30:01";
    private StandInBand band;

    @Before
    public void setUp() throws Exception {
        // Called for its effect; this class never queries the server.
        Backend.server();
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Re-enables the static click debouncer flag, so the test's first click is not dropped.
        debounce.setBoolean(null, true);
        band = StandInBand.reset("RH09-Band", ADDRESS);
        // The UTE service and the SDK's link outlive a test, the main looper's queue does not. A
        // test that ends with the link's drop reported but the report (OnResult 19) not yet run
        // leaves the service connected for good: nothing reports the drop again, so it never
        // reconnects, and its command slot stays taken by a write whose answer was dropped too.
        // The link is dropped and the drop reported again, which clears all of that.
        BluetoothLeService link = BLEServiceOperate.getInstance(App.getContext()).getBleService();
        // The service is taken before disConnect, so the drop is reported again to that same
        // object.
        BLEServiceOperate.getInstance(App.getContext()).disConnect();
        Method report = BluetoothLeService.class.getDeclaredMethod("result", boolean.class, int.class);
        report.setAccessible(true);
        report.invoke(link, true, 19);
        settle();
        // It registered its firmware-version and battery receiver once, with an earlier test's
        // application, whose receivers Robolectric has since forgotten.
        Class<?> ute = Class.forName("com.beltedex.cocoband.mvp.model.remote.device.UTEService");
        Field instance = ute.getDeclaredField("instance");
        instance.setAccessible(true);
        // Before the first test creates an instance there is nothing to register again.
        if (instance.get(null) != null) {
            Method register = ute.getDeclaredMethod("registerBleReceiver");
            register.setAccessible(true);
            register.invoke(instance.get(null));
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Fewer permissions than DeviceJobsTest grants; the anti-lost test adds WRITE_SETTINGS
        // itself.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private static void until(Backend.Condition condition) {
        Backend.await(condition);
    }

    private static String text(BandActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A user whose guide chose the K4 (type 2) and whose band was bound before, on the Device tab. */
    private static BandActivity deviceTab(String user) {
        AppDriver.signIn(user);
        // Type and address are stored before the app starts, so the Device tab sees a bound band
        // and connects on its own.
        SettingsStore.setDeviceType(2);
        SettingsStore.setAddress(ADDRESS);
        BandActivity main = AppDriver.startMain();
        click(main, R.id.tab_device);
        return main;
    }

    /** The Device tab connects the band again and its first sync ends. */
    private BandActivity connect(String user) {
        BandActivity main = deviceTab(user);
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                // State 2 alone is not enough: a sync time above 0 shows that the first sync after
                // connecting has ended.
                return DeviceManager.getInstance().getState() == 2 && SettingsStore.getSyncTime() > 0;
            }
        });
        settle();
        return main;
    }

    /**
     * The tab shows the band disconnected while it is out of range, where the 8 s connect attempt
     * gives up (tag 57); back in range a tap on reconnect connects it.
     */
    @Test
    public void theTabShowsTheBandAndReconnectsItByHand() {
        band.setInRange(false);
        final BandActivity main = deviceTab("ute-status");
        // The listener starts before the wait, so the event tagged 57 cannot be missed.
        Backend events = new Backend().listen();
        waitFor(main, R.id.tv_reconnection);
        assertEquals(main.getString(R.string.disconnect), text(main, R.id.tv_connection_status));
        // Advancing the clock 9 s runs the give-up of the 8 s attempt; next then expects a
        // HandleEvent tagged 57.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        events.next(HandleEvent.class, tag(57));
        band.setInRange(true);
        click(main, R.id.tv_reconnection);
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return main.getString(R.string.connected).equals(text(main, R.id.tv_connection_status));
            }
        });
        assertEquals("CoBand K4", text(main, R.id.tv_device_name));
    }

    /** The sync brings the band's steps into the store; the tab shows its battery. */
    @Test
    public void theSyncCopiesTheBandsStepsIntoTheStore() {
        // One day back is 24 * 60 * 60 * 1000 = 86,400,000 ms, and the steps are placed at 10:00
        // that day.
        long yesterday = DateUtils.getCurrentDay() - 24L * 60 * 60 * 1000;
        band.recordSteps(yesterday + 10 * 60 * 60 * 1000, 2345, 1600, 70f);
        final BandActivity main = connect("ute-sync");
        // The sync must have written yesterday's 2345 steps into DataManager.
        assertEquals(2345, DataManager.getInstance().getHistoryData(yesterday).getWalkCount());
        assertTrue(band.getCommands().toString().contains("syncAllStepData"));
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                // The battery view is polled until its value equals the band's.
                return band.getBattery() == ((BatteryView) main.findViewById(R.id.battery_view)).getBattery();
            }
        });
        assertEquals(band.getFirmware(), SettingsStore.getDeviceVersion());
        // The band was asked about pushed content after the sync and has none.
        assertTrue(band.getCommands().toString().contains("sendKeyReadIsHasContentPush"));
        assertFalse(SettingsStore.isSupportPushContent());
    }

    private void untilSetting(final String key, final Object value) {
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return value.equals(band.setting(key));
            }
        });
    }

    private static boolean checked(BandActivity main, int id) {
        return ((SwitchCompat) main.findViewById(id)).isChecked();
    }

    private static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    @Test
    public void theScreenOffTimeReachesTheBand() {
        BandActivity main = connect("ute-sleep");
        click(main, R.id.relative_screen_sleep);
        click(main, R.id.btn_fifteen_seconds);
        // The 15 s button must reach the band as offScreenTime 15 and the store as a screen sleep
        // of 15.
        untilSetting("offScreenTime", 15);
        settle();
        assertEquals(15, SettingsStore.getScreenSleep());
        main.onBackPressed();
        settle();
        // The tab's status is 15 followed by the localized seconds string.
        assertEquals("15" + main.getString(R.string.seconds), text(main, R.id.text_screen_sleep_status));
    }

    @Test
    public void theTimeStyleSwitchSetsTheBandsClock() {
        BandActivity main = connect("ute-clock");
        click(main, R.id.switch_time_style);
        // The switch is read after the click, so the test holds whichever way it flipped: checked
        // means 24 and unchecked 12, on the band and in the store.
        boolean is24 = checked(main, R.id.switch_time_style);
        untilSetting("hourFormat", is24 ? 24 : 12);
        settle();
        assertEquals(is24, SettingsStore.is24HourTimeSystem());
    }

    @Test
    public void theAntiLostWarningIsStoredAndTellsFarFromNear() {
        // Granted only here, before the lost warning is switched on.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        BandActivity main = connect("ute-lost");
        Backend events = new Backend().listen();
        click(main, R.id.relative_lost_warning);
        click(main, R.id.switch_lost_warning);
        settle();
        assertTrue(SettingsStore.isLostWarning());
        // An RSSI of -100 is expected to raise an event tagged 7, and -50 one tagged 8.
        band.setRssi(-100);
        events.next(HandleEvent.class, tag(7));
        band.setRssi(-50);
        events.next(HandleEvent.class, tag(8));
        main.onBackPressed();
        settle();
        assertEquals(main.getString(R.string.open), text(main, R.id.text_lost_warn_status));
    }

    /**
     * Matches HandleEvents by their numeric tag, for Backend.next.
     */
    private static Backend.Matcher<HandleEvent> tag(final int tag) {
        return new Backend.Matcher<HandleEvent>() {
            @Override
            public boolean matches(HandleEvent event) {
                return event.getTag() == tag;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> dnd() {
        // The band keeps do-not-disturb as one map; the cast is unchecked.
        return (Map<String, Object>) band.setting("dnd");
    }

    /** Sets the time on the schedule's picker and confirms it. */
    private static void pickTime(BandActivity main, int row, int hour, int minute) {
        click(main, row);
        settle();
        // Setting the radial layout and tapping OK makes the same pick a user's touch would.
        TimePickerDialog picker = (TimePickerDialog) main.getFragmentManager().findFragmentByTag("TimePicker");
        RadialPickerLayout clock = (RadialPickerLayout) picker.getDialog().findViewById(R.id.mdtp_time_picker);
        clock.setTime(new Timepoint(hour, minute));
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        settle();
    }

    @Test
    public void doNotDisturbSwitchesAndScheduleReachTheBand() {
        BandActivity main = connect("ute-dnd");
        click(main, R.id.relative_disturb_mode);
        click(main, R.id.switch_message_remind);
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return SettingsStore.isDndMessageRemind();
            }
        });
        click(main, R.id.switch_scheduled);
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return SettingsStore.isDndScheduled();
            }
        });
        click(main, R.id.relative_schedule_time);
        pickTime(main, R.id.relative_start_time, 22, 30);
        pickTime(main, R.id.relative_end_time, 7, 0);
        // The end time is written last, so once endHour is 7 the earlier values are on the band
        // too.
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return Integer.valueOf(7).equals(dnd().get("endHour"));
            }
        });
        assertEquals(true, dnd().get("messageRemind"));
        assertEquals(true, dnd().get("scheduled"));
        assertEquals(22, dnd().get("startHour"));
        assertEquals(30, dnd().get("startMinute"));
        // The start row shows 22:30.
        assertEquals("22:30", text(main, R.id.text_start_time));
    }

    /** Picks a value from the list dialog a heart-rate row opens. */
    private static void pickValue(BandActivity main, int row, int position) {
        click(main, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick on the list view selects the row at that position, as a tap would.
        dialog.getListView().performItemClick(null, position, position);
        settle();
    }

    @SuppressWarnings("unchecked")
    private Object value(String setting, String key) {
        Map<String, Object> values = (Map<String, Object>) band.setting(setting);
        // Null while the setting has not been written, so a polling condition waits instead of
        // throwing.
        return values == null ? null : values.get(key);
    }

    @Test
    public void heartRateSettingsReachTheBand() {
        BandActivity main = connect("ute-heart");
        // An imperial profile: 5.5 ft and 150 lb, which the band takes as 167 cm and 68 kg.
        UserProfile me = DataManager.getInstance().getUserProfile();
        me.setUnit(1);
        // At 30.48 cm a foot, 5.5 ft is 167.64 cm, and at 0.4536 kg a pound, 150 lb is 68.04 kg;
        // the asserted 167 and 68 drop the fractions.
        me.setHeight(5.5);
        me.setWeight(150.0);
        DataManager.getInstance().updateProfile(me);
        click(main, R.id.tv_heart_rate_settings);
        click(main, R.id.switch_real_time_rate);
        click(main, R.id.switch_high_rate_remind);
        click(main, R.id.switch_schedule_measure);
        pickValue(main, R.id.text_high_rate_value, 2);
        // Position 2 of the high-rate list is expected to give 140, and position 3 of the schedule
        // list 30 minutes.
        pickValue(main, R.id.text_schedule_measure_time, 3);
        // The schedule interval is the last change written, so waiting for 30 covers the rest.
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return Integer.valueOf(30).equals(value("timedHeartRateTest", "interval"));
            }
        });
        // The real-time switch is expected to put the band in dynamic heart-rate mode.
        assertEquals("dynamic", band.setting("heartRateMode"));
        assertEquals(true, value("heartRateRemind", "on"));
        assertEquals(140, value("heartRateRemind", "value"));
        assertEquals(true, value("timedHeartRateTest", "on"));
        assertEquals(167, value("profile", "height"));
        assertEquals(68, value("profile", "weight"));
        settle();
        assertEquals("140", text(main, R.id.text_high_rate_value));
        assertEquals("30" + main.getString(R.string.minute), text(main, R.id.text_schedule_measure_time));
    }

    /** Resetting deletes what the band holds; unbinding is the row below it. */
    @Test
    public void resetDeletesTheBandsData() {
        BandActivity main = connect("ute-reset");
        // Steps are added after the sync, so the reset has data to delete.
        band.recordSteps(System.currentTimeMillis(), 1200, 800, 40f);
        click(main, R.id.tv_device_reset);
        positive();
        assertTrue(band.getSteps().isEmpty());
        // Resetting keeps the link and the stored address.
        assertTrue(band.isConnected());
        assertEquals(ADDRESS, SettingsStore.getAddress());
    }

    /** Opens the Me tab's settings, the unit screen. */
    private static RecyclerView settings(BandActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        settle();
        RecyclerView rows = list(main.getSupportFragmentManager().findFragmentByTag("MeFragment").getView());
        // Row 5 of the Me tab's list is expected to open the SettingsFragment.
        rows.findViewHolderForAdapterPosition(5).itemView.performClick();
        settle();
        return list(main.getSupportFragmentManager().findFragmentByTag("SettingsFragment").getView());
    }

    /** The row of the list with that title, scrolled into view. */
    private static View row(RecyclerView rows, int title) {
        String text = rows.getContext().getString(title);
        // A RecyclerView binds only the rows near its visible area, so each position is scrolled
        // to and settled before its holder is read. If no title matches, the method throws an
        // AssertionError.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            settle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (text.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** Imperial reaches the band; metric, picked while that is still being written, follows it. */
    @Test
    public void unitsPickedOnTheMeTabReachTheBand() {
        BandActivity main = connect("ute-unit");
        RecyclerView rows = settings(main);
        // The metric row is looked up before imperial is tapped, so the two taps come back to
        // back.
        View metric = row(rows, R.string.metric_system);
        row(rows, R.string.inch).performClick();
        metric.performClick();
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                String sent = band.getCommands().toString();
                int imperial = sent.indexOf("sendUnitAndHourFormatToBLE 2 ");
                // Waits for a unit command with 2 and then one with 1 sent after it. In a log like
                // "sendUnitAndHourFormatToBLE 2 ... sendUnitAndHourFormatToBLE 1 ", the last index
                // of the second is greater than the index of the first. The trailing space stops
                // the pattern from matching a longer number.
                return imperial >= 0 && sent.lastIndexOf("sendUnitAndHourFormatToBLE 1 ") > imperial;
            }
        });
        assertEquals("metric", band.setting("unit"));
    }

    @Test
    public void leavingOnTheUnitScreenKeepsTheBand() {
        BandActivity main = connect("ute-exit");
        RecyclerView rows = settings(main);
        // Exit asks for confirmation before it acts.
        row(rows, R.string.exit).performClick();
        settle();
        positive();
        // Only reconnecting stops: the band stays bound and connected.
        assertTrue(band.isConnected());
        assertEquals(ADDRESS, SettingsStore.getAddress());
    }
}
