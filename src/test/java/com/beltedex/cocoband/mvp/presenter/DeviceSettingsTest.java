/*
 * Runs the device settings presenters against a StandInBand, each presenter attached to a
 * reflective proxy view that appends every call it receives to a shared list. setUp turns
 * Bluetooth on in the shadow adapter, saves and signs in a user, resets the band and starts
 * listening for posted events. connect stores the device type and scans, then takes the found
 * device from the tag-22 event and connects to it. It waits for tag 5 before saving the address.
 * Each test then drives a presenter and polls either the call list or the band's stored settings
 * until the expected effect shows.
 */
package com.beltedex.cocoband.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.entity.BleDevice;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.DeviceControlView;
import com.beltedex.cocoband.mvp.view.BandAlarmView;
import com.beltedex.cocoband.mvp.view.UpdateFirmwareView;
import com.beltedex.cocoband.mvp.view.ReminderView;
import com.beltedex.testing.Backend;
import com.beltedex.watchassistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import band.standin.StandInBand;

/**
 * The device settings screens' presenters against the stand-in band (K9: types -1 and 4; UTE:
 * the others), each with a view that notes what it is told.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    private static final String UTE_BAND = "MH08-Band";
    /**
     * Each entry is the method name followed by Arrays.toString of its arguments, for example
     * showBandConnected[4, CoBand], so tests match whole strings, argument values included.
     */
    private final List<String> calls = new ArrayList<>();
    private StandInBand band;
    private Backend events;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        User user = new User();
        user.setUsername("gina");
        user.setObjectId("u-gina");
        com.beltedex.cocoband.mvp.model.DataManager.getInstance().saveUser(user);
        SettingsStore.setUsername("gina");
        // setUp makes a K9-Band the default; a test that needs another band resets it again before
        // calling connect.
        band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:10:09");
        // Listening starts before any test code runs, so connect can take the events it waits for
        // from this listener; tearDown stops it.
        events = new Backend().listen();
    }

    @After
    public void tearDown() {
        events.stop();
    }

    /** A view that notes each call: its name, then its arguments if any. */
    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        // Every method returns null, so the proxy only fits view interfaces whose methods return
        // void or objects; a method with a primitive return type would make the proxy throw
        // NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return null;
            }
        });
    }

    /**
     * Polls through Backend.await until this exact string is in the list, so a call with other
     * arguments does not count.
     */
    private void awaitCall(final String call) {
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return calls.contains(call);
            }
        });
    }

    private void connect(int type) {
        // The type is stored in SettingsStore before the scan starts, so it is already set while
        // the scan and the connect run.
        SettingsStore.setDeviceType(type);
        DeviceManager.getInstance().startDeviceScan(type, 10000);
        // The object of the tag-22 event is cast to the found BleDevice, and its address is what
        // connect receives.
        final BleDevice found = (BleDevice) events.next(HandleEvent.class, tag(22)).getObject();
        DeviceManager.getInstance().connect(found.getDevice().getAddress());
        events.next(HandleEvent.class, tag(5));
        // The address is saved only after tag 5 has arrived.
        SettingsStore.setAddress(band.getAddress());
    }

    /**
     * Matches a HandleEvent by its tag alone and ignores its object.
     */
    private static Backend.Matcher<HandleEvent> tag(final int tag) {
        return new Backend.Matcher<HandleEvent>() {
            @Override
            public boolean matches(HandleEvent event) {
                return event.getTag() == tag;
            }
        };
    }

    /** The alarm and sedentary screens' presenters with a UTE band (the started app's tests bind a K9). */
    @Test
    public void aUteBandTakesAnAlarmAndTheSedentaryInterval() {
        // A new name and address make this test use a UTE band instead of the K9 from setUp;
        // connect(0) then finds it.
        band = StandInBand.reset(UTE_BAND, "C4:7C:8D:6A:10:0A");
        connect(0);
        DeviceConfigPresenter presenter = new DeviceConfigPresenter();
        presenter.attachView(view(BandAlarmView.class));
        // Sets alarm 1 to 7:30 and switches it on. Once showSaved arrives, the test checks the
        // band's alarm.1 map and the first-alarm fields in SettingsStore.
        presenter.sendDeviceSettings(1, 7, 30, (byte) 0x7F, true);
        awaitCall("showSaved");
        assertEquals(7, ((Map<?, ?>) band.setting("alarm.1")).get("hour"));
        assertEquals(30, SettingsStore.getFirstAlarmMinute());
        assertTrue(SettingsStore.isFirstAlarmStatus());

        SedentaryPresenter sedentary = new SedentaryPresenter();
        sedentary.attachView(view(ReminderView.class));
        sedentary.setSedentaryMinutes(45);
        // The interval reaches the band some time after the call, so this polls. The null check
        // covers the time before any sedentary setting exists.
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                Map<?, ?> onBand = (Map<?, ?>) band.setting("sedentary");
                return onBand != null && Integer.valueOf(45).equals(onBand.get("interval"));
            }
        });
        presenter.detachView();
        sedentary.detachView();
    }

    @Test
    public void theDeviceTabShowsTheBandAndItsBattery() {
        DeviceControlPresenter presenter = new DeviceControlPresenter();
        presenter.attachView(view(DeviceControlView.class));
        // The view is attached before connect, so it receives the calls made while the band
        // connects.
        connect(4);
        // The band's battery level (58) reaches the battery, not the screen-off time.
        awaitCall("setBatteryLevel[80]");
        assertTrue(calls.contains("showBandConnected[4, CoBand]"));
        presenter.detachView();
    }

    @Test
    public void theSedentaryIntervalIsFoundFromItsLabel() {
        SedentaryPresenter presenter = new SedentaryPresenter();
        presenter.attachView(view(ReminderView.class));
        // The label joins 90 with the app's minute string.
        presenter.pickSedentaryTime("90" + App.getContext().getString(R.string.minute));
        // Comparing the whole list shows that pickTime[2] was the only call the view got.
        assertEquals(Arrays.asList("pickTime[2]"), calls);
        presenter.detachView();
    }

    @Test
    public void theFirmwareScreenTellsOfNoNewVersionAndTooLowABattery() {
        // The band reports no blood pressure, so the screen goes on to the update at once.
        band.setBattery(30);
        // The battery is set to 30 before connect, so the band reports that level from the start.
        connect(4);
        UpdateFirmwarePresenter presenter = new UpdateFirmwarePresenter();
        presenter.attachView(view(UpdateFirmwareView.class));

        presenter.checkVersion();
        // Each wait only checks that the call is in the list, so the two calls are not required to
        // come in this order.
        awaitCall("showBatteryTooLow");
        awaitCall("showNoNewVersion");
        // The firmware is still 1.0.0, so no update was written to the band.
        assertEquals("1.0.0", band.getFirmware());
        presenter.detachView();
    }
}
