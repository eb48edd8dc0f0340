/*
 * Runs each Device tab job end to end in the started app under Robolectric: picking a model,
 * scanning, binding, the settings screens, the remote camera, reconnecting, and firmware upgrade
 * and beta. Tests click views through AppDriver and then poll with until, which wraps
 * Backend.await, until the StandInBand's recorded settings, DeviceManager's state or the server's
 * tables show the effect. The static dropLinks, scan and bind helpers are shared with
 * DeviceForwardingJobsTest. dropLinks must run before any binding, so that no link left by an
 * earlier test carries over. A test that needs a particular band resets it before calling bindK9,
 * which keeps any band already named K9-Band.
 */
package com.beltedex.cocoband.device;

import static com.beltedex.testing.AppDriver.click;
import static com.beltedex.testing.AppDriver.settle;
import static com.beltedex.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.beltedex.testing.AppDriver.type;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.internal.DebouncingOnClickListener;

import com.beltedex.App;
import com.beltedex.cocoband.camera.CameraActivity;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.util.DateUtils;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.testing.AppDriver;
import com.beltedex.testing.Backend;
import com.beltedex.interactivelayer.bean.AlarmClockBean;
import com.beltedex.interactivelayer.manager.ConnectManager;
import com.beltedex.watchassistant.R;
import com.yc.pedometer.sdk.BLEServiceOperate;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import band.standin.StandInBand;
import leancloud.standin.LeanCloudServer;

/** Each job of the Device tab, run from its screen in the started app with the stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /**
     * Reset in setUp, and replaced by tests that need a band with a given address, firmware or
     * recorded data.
     */
    private StandInBand band;
    /**
     * The server returned by Backend.server(); untilHeld queries its tables.
     */
    private LeanCloudServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        band = dropLinks();
    }

    /**
     * Readies the phone for a band job: the click debouncer and both band links reset, Bluetooth on
     * and the permissions the screens ask for given. Returns the stand-in band.
     */
    static StandInBand dropLinks() throws Exception {
        // A click drops the next until the main thread runs again; a test can end in between.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The flag is a static field, hence the null target; setting it to true lets the next
        // click through.
        debounce.setBoolean(null, true);
        // The phone's link outlives a test: a refused log-in (a band bound to another user) and a
        // disconnect leave both band services disconnected before the next test.
        StandInBand band = StandInBand.reset("Gone", "C4:7C:8D:6A:20:00");
        band.bind("u-other");
        ConnectManager.getInstance().stopAutoConnect();
        ConnectManager.getInstance().connect("C4:7C:8D:6A:20:00", "u-none");
        // The SDK's own link is dropped too. settle then lets both disconnects be handled before
        // Bluetooth is switched on.
        BLEServiceOperate.getInstance(App.getContext()).disConnect();
        settle();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Location, storage, phone state, SMS, contacts and camera are granted up front, so the
        // screens under test do not stop at a permission request; one test denies two of them
        // again.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        return band;
    }

    private static void until(Backend.Condition condition) {
        Backend.await(condition);
    }

    private static String text(BandActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a row of a list once the list shows it. */
    private static void row(BandActivity main, int list, int position) {
        waitFor(main, list);
        RecyclerView view = (RecyclerView) main.findViewById(list);
        // Up to 20 rounds of measure, layout and settle give the adapter time to show the row. If
        // the position still has no holder after that, the click below fails with a
        // NullPointerException.
        for (int i = 0; i < 20 && view.findViewHolderForAdapterPosition(position) == null; i++) {
            view.measure(480, 800);
            view.layout(0, 0, 480, 800);
            settle();
        }
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private BandActivity bindK9(String user) {
        // Keeps a K9 that a test has already reset with its own address, firmware or records; any
        // other band is replaced by the default K9.
        if (!"K9-Band".equals(band.getName())) band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:20:01");
        return bind(user);
    }

    /** Signs the user in, starts the app and picks the K9 on the Device tab: the scan screen. */
    static BandActivity scan(String user) {
        AppDriver.signIn(user);
        BandActivity main = AppDriver.startMain();
        click(main, R.id.tab_device);
        // btn starts adding a band. The first row of the model list is expected to be the K9,
        // which leads to the scan screen.
        click(main, R.id.btn);
        row(main, R.id.rv_device, 0);
        return main;
    }

    /** Reaches the scan screen as {@link #scan} does and binds the band the scan lists. */
    static BandActivity bind(String user) {
        BandActivity main = scan(user);
        // Taps the first band the scan found, then waits until DeviceManager reports state 2 and
        // settles the screens.
        row(main, R.id.rv_device_list, 0);
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return DeviceManager.getInstance().getState() == 2;
            }
        });
        settle();
        return main;
    }

    @Test
    public void theK9ModelIsPickedScannedAndBound() {
        final BandActivity main = bindK9("dev-bind");
        // Choosing the K9 is expected to store device type 4 along with the band's address.
        assertEquals(4, SettingsStore.getDeviceType());
        assertEquals(band.getAddress(), SettingsStore.getAddress());
        waitFor(main, R.id.scroll_band_connected);
        assertEquals(main.getString(R.string.connected), text(main, R.id.tv_connection_status));
    }

    /**
     * Polls the band's value for key until it equals value. value is the receiver of equals, so a
     * key not yet written (null) just keeps the wait going.
     */
    private void untilSetting(final String key, final Object value) {
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return value.equals(band.setting(key));
            }
        });
    }

    /**
     * Confirms the most recent dialog, which must be a MaterialDialog.
     */
    private static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    @Test
    public void aBandBoundToSomeoneElseIsRefused() {
        band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:20:03");
        BandActivity main = scan("dev-taken");
        waitFor(main, R.id.rv_device_list);
        // The band is bound to another user only after the scan lists it, so the refusal comes
        // from the bind step and not from the scan.
        band.bind("u-someone");
        row(main, R.id.rv_device_list, 0);
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return main().getString(R.string.device_bind_already).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Returns the app context for string lookups inside anonymous conditions.
     */
    private static android.content.Context main() {
        return App.getContext();
    }

    @Test
    public void noBandInRangeEndsTheScanAndOffersBindingHelp() {
        band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:20:04");
        // Out of range, the scan finds nothing.
        band.setInRange(false);
        BandActivity main = scan("dev-help");
        // Advances the main looper's clock by 61 s, so delayed work due within that time runs at
        // once and the scan ends without a real wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        // The title is looked up inside the view of the fragment tagged ScanDeviceFragment.
        assertEquals(main.getString(R.string.title_no_device), ((TextView) main.getSupportFragmentManager()
                .findFragmentByTag("ScanDeviceFragment").getView().findViewById(R.id.tv_title)).getText().toString());
        click(main, R.id.tv_click_to_help);
        waitFor(main, R.id.view_pager);
    }

    @Test
    public void findTheBandAndRenameIt() {
        BandActivity main = bindK9("dev-find");
        click(main, R.id.tv_find_band);
        click(main, R.id.btn_find_device);
        // Finding the band is expected to set immediateAlert on it.
        untilSetting("immediateAlert", true);
        // Going back returns to the tab, so the rename row can be reached.
        main.onBackPressed();
        settle();
        click(main, R.id.relative_modify_device_name);
        type(main, R.id.et_name_input, "Run band");
        click(main, R.id.btn_save);
        // The new name must reach the band as deviceName before the tab's label is checked.
        untilSetting("deviceName", "Run band");
        settle();
        assertEquals("Run band", text(main, R.id.tv_device_name));
    }

    @Test
    public void theSedentaryReminderAndAnAlarmAreSwitchedOnTheBand() {
        BandActivity main = bindK9("dev-sit");
        // The log-in sync left both off on the band.
        assertEquals(false, band.setting("longSit"));
        click(main, R.id.relative_jiuzuo);
        click(main, R.id.switch_sedentary);
        untilSetting("longSit", true);
        main.onBackPressed();
        settle();
        // The second alarm is stored under alarm.1 and starts off.
        assertFalse(((AlarmClockBean) band.setting("alarm.1")).isEnabled());
        click(main, R.id.relative_band_alarm);
        click(main, R.id.switch_second);
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return ((AlarmClockBean) band.setting("alarm.1")).isEnabled();
            }
        });
    }

    @Test
    public void lightScreenOnWristRaise() {
        BandActivity main = bindK9("dev-light");
        assertEquals(true, band.setting("turnOverWrist")); // as the log-in sync left it
        click(main, R.id.relative_screen_light);
        click(main, R.id.switch_light_screen);
        untilSetting("turnOverWrist", false);
        settle();
        main.onBackPressed();
        settle();
        assertEquals(main.getString(R.string.close), text(main, R.id.text_screen_light_status));
    }

    @Test
    public void theCallReminderSwitchAndTheScreenOrientation() {
        band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:20:01");
        // Firmware 16400.2 is set before binding; bindK9 keeps this band because it is already
        // named K9-Band.
        band.setFirmware("16400.2");
        BandActivity main = bindK9("dev-call");
        // Both off, as the log-in sync left them (calls are notify.1; display switch 1 is off).
        assertEquals(false, band.setting("notify.1"));
        assertEquals(1, band.setting("displaySwitch"));
        click(main, R.id.switch_call);
        untilSetting("notify.1", true);
        settle();
        assertTrue(SettingsStore.isCallRemind());
        click(main, R.id.switch_screen_orientation);
        // The orientation switch is expected to change displaySwitch from 1 to 0.
        untilSetting("displaySwitch", 0);
    }

    @Test
    public void unbindingShowsTheUnboundTab() {
        BandActivity main = bindK9("dev-unbind");
        click(main, R.id.tv_unbond_device);
        positive();
        waitFor(main, R.id.ll_root_layout);
        // After confirming, the band has no bound user and the stored address is empty.
        assertNull(band.getBoundUser());
        assertEquals("", SettingsStore.getAddress());
    }

    @Test
    public void aBandThatDoesNotAnswerTimesOutOnTheScanScreen() {
        band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:20:05");
        BandActivity main = scan("dev-timeout");
        waitFor(main, R.id.rv_device_list);
        // Going out of range only after the list shows the band makes the tap start a connect that
        // gets no answer.
        band.setInRange(false);
        row(main, R.id.rv_device_list, 0);
        assertEquals(View.VISIBLE, spinner(main).getVisibility());
        // 31 s of looper time runs the connect's delayed give-up. After that the spinner is
        // hidden, btn can be clicked again and no address was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        settle();
        assertEquals(View.GONE, spinner(main).getVisibility());
        assertTrue(main.findViewById(R.id.btn).isClickable());
        assertEquals("", SettingsStore.getAddress());
    }

    @Test
    public void aBandTappedWithThePhonePermissionDeniedCanBeTappedAgain() {
        band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:20:06");
        BandActivity main = scan("dev-denied");
        waitFor(main, R.id.rv_device_list);
        // Denying phone state and SMS makes the tap ask for them.
        shadowOf(App.getInstance()).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        row(main, R.id.rv_device_list, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The request is answered with two denials, one for each of the two permissions denied.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals(View.GONE, spinner(main).getVisibility());
        // With both permissions granted again, the same row binds normally, which shows the denial
        // left the list usable.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        row(main, R.id.rv_device_list, 0);
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return DeviceManager.getInstance().getState() == 2;
            }
        });
    }

    /** The connecting spinner of the scan list's first row, as the list now lays it out. */
    private static View spinner(BandActivity main) {
        // Measured and laid out on each call, so the holder reflects the row's current state.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_device_list);
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.progress_connecting);
    }

    @Test
    public void logInSyncsWhatTheBandRecordedIntoTheLocalStore() {
        // The day start is in milliseconds: 8 * 3600000 puts the steps at 08:00 and the heart rate
        // at 09:00 that day, and the sleep record falls an hour before the day starts.
        long today = DateUtils.getCurrentDay();
        band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:20:01");
        band.recordSteps(today + 8 * 3600000L, 1200, 900, 45f);
        band.recordSleep(today - 3600000L, DataManager.SLEEP_DEEP);
        band.recordHeartRate(today + 9 * 3600000L, 72);
        final BandActivity main = bindK9("dev-sync");
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                // ShadowToast.showedToast matches any toast shown so far, not only the latest one.
                return ShadowToast.showedToast(main.getString(R.string.data_sync_complete));
            }
        });
        // The command log doubles as the failure message, so a missing command shows what was sent
        // instead.
        String commands = band.getCommands().toString();
        assertTrue(commands, commands.contains("setUserProfile") && commands.contains("syncHistoryDataRequest"));
        assertEquals(1200, DataManager.getInstance().getHistoryData(today).getWalkCount());
        // Exactly one night item is expected, for the one sleep record.
        assertEquals(1, DataManager.getInstance().getNightItems(today).size());
        // The day's heart-rate entry is passed to getHeartRates, whose first reading must be the
        // recorded 72.
        assertEquals(72, DataManager.getInstance().getHeartRates(DataManager.getInstance().getHeartRate(today))
                .get(0).getRate());
    }

    /** The host's camera, counting the pictures asked of it (it hands back no picture data). */
    @Implements(Camera.class)
    public static class CountingCamera extends ShadowCamera {
        /**
         * Static so the test can reset and read it; it counts calls on every camera instance.
         */
        static int pictures;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            pictures++;
            // The default shadow behaviour still runs after the count.
            super.takePicture(shutter, raw, jpeg);
        }
    }

    @Test
    @Config(shadows = CountingCamera.class)
    public void theBandsShutterTakesAPictureInTheRemoteCamera() {
        BandActivity main = bindK9("dev-camera");
        click(main, R.id.tv_take_pic);
        // Under Robolectric the tap only records the intent, so CameraActivity is built from it
        // here.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        settle();
        // Opening the camera screen is expected to switch the band's camera setting on.
        assertEquals(true, band.setting("camera"));
        SurfaceView surface = (SurfaceView) camera.findViewById(R.id.surfaceView);
        // The fake surface holder only keeps its callbacks, so surfaceCreated is called on each
        // one to let the activity open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Reset just before the press, so only pictures caused by the shutter are counted.
        CountingCamera.pictures = 0;
        band.pressShutter();
        settle();
        assertEquals(1, CountingCamera.pictures);
    }

    @Test
    public void theTabShowsTheDroppedLinkAndTheBandIsReconnectedByHand() {
        BandActivity main = bindK9("dev-reconnect");
        // Taking the band out of range is expected to make the tab show the reconnect link and the
        // disconnected status.
        band.setInRange(false);
        waitFor(main, R.id.tv_reconnection);
        assertEquals(main.getString(R.string.disconnect), text(main, R.id.tv_connection_status));
        band.setInRange(true);
        click(main, R.id.tv_reconnection);
        // The head circle shows at once while the reconnect runs.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_head_circle).getVisibility());
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return DeviceManager.getInstance().getState() == 2;
            }
        });
        settle();
        assertEquals(main.getString(R.string.connected), text(main, R.id.tv_connection_status));
    }

    /** The text of a view of the firmware screen. */
    private static String firmware(BandActivity main, int id) {
        // Looked up in the view of the fragment tagged UpdateFirmwareFragment.
        return ((TextView) main.getSupportFragmentManager().findFragmentByTag("UpdateFirmwareFragment").getView()
                .findViewById(id)).getText().toString();
    }

    /**
     * Polls the server for rows of className whose address is the band's. With held true it waits
     * for at least one row; with false it waits until none is left.
     */
    private void untilHeld(final String className, final boolean held) {
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                JsonObject where = new JsonObject();
                where.addProperty("address", band.getAddress());
                return server.query(className, where).isEmpty() != held;
            }
        });
    }

    @Test
    public void aNewerFirmwareIsFoundAndTheUpgradeInstallsIt() {
        band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:20:01");
        // The band runs 16300.4 and 16400.1 is offered as the latest, so the screen reports a new
        // version.
        band.addFeature("realBP");
        band.setFirmware("16300.4");
        band.setLatestFirmware("16400.1");
        final BandActivity main = bindK9("dev-firmware");
        click(main, R.id.tv_update_device);
        waitFor(main, R.id.btn_join_beta);
        settle();
        assertEquals(main.getString(R.string.found_new_version), firmware(main, R.id.title));
        // 16300.4 is shown as version 16300 with patch 4.
        assertEquals("Firmware version 16300 (patch 4)", firmware(main, R.id.tv_current_version));
        click(main, R.id.btn_check_version);
        // The upgrade is expected to leave a FirmwareUpgrade row for this address on the server
        // before the screen reports success.
        untilHeld("FirmwareUpgrade", true);
        until(new Backend.Condition() {
            @Override
            public boolean met() {
                return main.getString(R.string.device_firmware_update_successful)
                        .equals(firmware(main, R.id.tv_sub_title));
            }
        });
        assertEquals("16400.1", band.getFirmware());
    }

    @Test
    public void theBandJoinsAndLeavesTheFirmwareBeta() {
        BandActivity main = bindK9("dev-beta");
        click(main, R.id.tv_update_device);
        click(main, R.id.btn_join_beta);
        // Joining needs the confirmation dialog; the second tap below leaves without one.
        positive();
        untilHeld("FirmwareBeta", true);
        settle();
        assertEquals(main.getString(R.string.out_beta), firmware(main, R.id.btn_join_beta));
        click(main, R.id.btn_join_beta);
        // Leaving removes this band's FirmwareBeta row again.
        untilHeld("FirmwareBeta", false);
        settle();
        assertEquals(main.getString(R.string.join_beta), firmware(main, R.id.btn_join_beta));
    }
}
