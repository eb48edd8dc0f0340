/*
 * Drives a band over Bluetooth under Robolectric and checks what reaches the app. DeviceManager
 * scans, connects and syncs, and the results are then read from the weight package's DataManager
 * or from the band's own settings. Progress is followed through HandleEvent objects collected by a
 * Backend listener and picked out by tag, so each step waits for its event. setUp enables the
 * shadow Bluetooth adapter, saves the profile gina and resets the band with a name and address.
 * tearDown stops the listener.
 */
package com.beltedex.cocoband.mvp.model.remote.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.entity.BleDevice;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.testing.Backend;
import com.beltedex.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import band.standin.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long HOUR = 60L * 60 * 1000;
    /**
     * Recreated in each setUp, and again by one test, with the name and address a scan will find.
     */
    private StandInBand band;
    private Backend events;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        User user = new User();
        user.setUsername("gina");
        user.setObjectId("u-gina");
        user.setWalkTarget(8000);
        user.setSleepTarget(480);
        com.beltedex.cocoband.mvp.model.DataManager.getInstance().saveUser(user);
        SettingsStore.setUsername("gina");
        band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:10:09");
        events = new Backend().listen();
    }

    @After
    public void tearDown() {
        events.stop();
    }

    /**
     * Blocks until the next HandleEvent carrying the given tag, passing over events with other
     * tags.
     */
    private HandleEvent tag(final int tag) {
        return events.next(HandleEvent.class, new Backend.Matcher<HandleEvent>() {
            @Override
            public boolean matches(HandleEvent event) {
                return event.getTag() == tag;
            }
        });
    }

    /** Scans for a K9 band, connects and waits for the first sync to end. */
    private void connectK9() {
        DeviceManager.getInstance().startDeviceScan(4, 10000);
        // Event 22 carries the scanned device, and its address must be the band's.
        BleDevice found = (BleDevice) tag(22).getObject();
        assertEquals(band.getAddress(), found.getDevice().getAddress());
        DeviceManager.getInstance().connect(found.getDevice().getAddress());
        // Tag 5 follows the end of the first sync, so data is stored once this returns.
        tag(5);
        // The device type and address are stored after connecting, matching the type 4 passed to
        // the scan.
        SettingsStore.setDeviceType(4);
        SettingsStore.setAddress(band.getAddress());
        assertEquals(2, DeviceManager.getInstance().getState());
    }

    @Test
    public void aSyncStoresTheBandsStepsAndSleep() {
        // This is yesterday's start, and the records below sit at hour offsets from it.
        long day = DateUtils.getCurrentDay() - DAY;
        band.recordSteps(day + 9 * HOUR, 3000, 2100, 120f);
        band.recordSteps(day + 18 * HOUR, 2000, 1400, 80f);
        // Sleep starts at 23:00 the day before: light runs to 01:00 for 120, deep to 05:00 for
        // 240, and light to 07:00 for 120. That makes 480 minutes asleep, 240 of them deep.
        band.recordSleep(day - 1 * HOUR, DataManager.SLEEP_LIGHT);
        band.recordSleep(day + 1 * HOUR, DataManager.SLEEP_DEEP);
        band.recordSleep(day + 5 * HOUR, DataManager.SLEEP_LIGHT);
        band.recordSleep(day + 7 * HOUR, DataManager.SLEEP_AWAKE);

        connectK9();

        // The steps are 3000 + 2000 and the distances 2100 + 1400 m, read back as 3.5 km.
        assertEquals(5000, DataManager.getInstance().getHistoryData(day).getWalkCount());
        assertEquals(3.5f, DataManager.getInstance().getHistoryData(day).getDistance(), 0.001f);
        assertEquals(240, DataManager.getInstance().getSleepRecord(day).getDeepSleepTime());
        assertEquals(480, DataManager.getInstance().getSleepRecord(day).getSleepTotalTime());
    }

    @Test
    public void aUteBandsSyncIsCopiedIntoTheDataLayer() {
        band = StandInBand.reset("MH08-Band", "C4:7C:8D:6A:10:0A");
        long day = DateUtils.getCurrentDay() - DAY;
        band.recordSteps(day + 10 * HOUR, 1200, 900, 40f);
        band.recordSleep(day - 2 * HOUR, DataManager.SLEEP_DEEP);
        // Deep sleep from 22:00 to this awake item at 06:00 is 8 hours, the 480 checked below.
        band.recordSleep(day + 6 * HOUR, DataManager.SLEEP_AWAKE);
        band.recordHeartRate(day + 8 * HOUR, 64);

        // Here the type is set before scanning, with type 0 for this band name.
        SettingsStore.setDeviceType(0);
        DeviceManager.getInstance().startDeviceScan(0, 10000);
        BleDevice found = (BleDevice) tag(22).getObject();
        DeviceManager.getInstance().connect(found.getDevice().getAddress());
        tag(5);

        assertEquals(1200, DataManager.getInstance().getHistoryData(day).getWalkCount());
        assertEquals(480, DataManager.getInstance().getSleepRecord(day).getDeepSleepTime());
        // The day's heart-rate record is looked up first, and its readings are listed from it.
        assertEquals(64, DataManager.getInstance().getHeartRates(DataManager.getInstance().getHeartRate(day)).get(0).getRate());
    }

    /** The sedentary screen's interval (its switch and the alarms are run from their screens). */
    @Test
    public void theSedentaryIntervalReachesTheBand() {
        connectK9();
        // The call returns before the change is applied, so the test waits for the stored value
        // before reading the band's setting.
        DeviceManager.getInstance().setSedentaryTime(90);
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return SettingsStore.getSedentaryTime() == 90;
            }
        });
        assertEquals(90, band.setting("longSit.minutes"));
    }

    @Test
    public void bluetoothTurnedOffStopsTheReconnect() {
        connectK9();
        // The service is created so its Bluetooth-state handling runs, and it is destroyed at the
        // end.
        BandService service = Robolectric.buildService(BandService.class).create().get();
        DeviceManager.getInstance().startAutoConnect();
        // The band drops out as Bluetooth goes off, and comes back: with Bluetooth off nothing
        // reconnects it.
        band.setInRange(false);
        // Runs the main-looper work posted by the drop-out before Bluetooth is reported off.
        shadowOf(Looper.getMainLooper()).idle();
        App.getContext().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // Tag 36 follows the off broadcast.
        tag(36);
        band.setInRange(true);
        // Advances the looper 30 seconds; the band is back in range yet stays unconnected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(band.isConnected());

        App.getContext().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // After tag 37, which follows the on broadcast, the test waits for the reconnect.
        tag(37);
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return band.isConnected();
            }
        });
        service.onDestroy();
    }
}
