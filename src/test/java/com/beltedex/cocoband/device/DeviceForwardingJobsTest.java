/*
 * Drives the Device tab's call and notification forwarding, and its alarm screen, through the
 * running app under Robolectric. It checks what reaches the StandInBand under its setting keys and
 * what lands in SettingsStore and DataManager. Each test binds a K9 band through DeviceJobsTest's
 * helpers, after setUp has reset the backend and dropped any link an earlier test left. The call
 * test registers a contacts provider and creates BandService from the intent the app started,
 * since calls are heard there. The notification test calls MNotificationListenerService's callback
 * directly.
 */
package com.beltedex.cocoband.device;

import static com.beltedex.testing.AppDriver.click;
import static com.beltedex.testing.AppDriver.settle;
import static com.beltedex.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;


import com.beltedex.App;
import com.beltedex.cocoband.guide.GuideFirstActivity;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.model.remote.device.BandService;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.services.MNotificationListenerService;
import com.beltedex.interactivelayer.bean.AlarmClockBean;
import com.beltedex.interactivelayer.manager.ConnectManager;
import com.beltedex.testing.AppDriver;
import com.beltedex.testing.Backend;
import com.beltedex.watchassistant.R;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import band.standin.StandInBand;

/**
 * The Device tab's forwarding jobs (calls, app notifications and the apps chosen for them) and
 * the band alarms, run in the started app with the stand-in K9 band.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceForwardingJobsTest {

    /**
     * Replaced by bindK9 in each test that binds, so a test's assertions read the band it bound,
     * not the one setUp returned.
     */
    private StandInBand band;

    @Before
    public void setUp() throws Exception {
        // Called for its effect; its return value is not kept because no test here queries the
        // server.
        Backend.server();
        // dropLinks leaves both band links disconnected with a band named Gone, so each test
        // starts with no band bound.
        band = DeviceJobsTest.dropLinks();
    }

    /**
     * Always builds a fresh K9 at a fixed address before binding, unlike DeviceJobsTest's bindK9,
     * which keeps a band that is already named K9-Band.
     */
    private BandActivity bindK9(String user) {
        band = StandInBand.reset("K9-Band", "C4:7C:8D:6A:20:01");
        return DeviceJobsTest.bind(user);
    }

    /** The phone's contacts: Ann Lee at 5550123. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers any lookup with a cursor over the caller's projection. Only a URI whose last
         * segment is 5550123 gets a row, and that row holds the contact's name as its single
         * value, so the projection must have exactly one column or MatrixCursor rejects the row.
         * Other numbers get an empty cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("5550123".equals(uri.getLastPathSegment())) cursor.addRow(new Object[]{"Ann Lee"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert, delete and update change nothing and report nothing
         * done.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's call state changes, and Android broadcasts it. */
    private static void phone(int state, String extra) {
        Context context = App.getContext();
        // The shadow TelephonyManager gets the same state and number as the broadcast, so code
        // reading either source sees one call.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, "5550123");
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extra).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550123"));
        // Lets the receivers and any work they post run before the test asserts.
        settle();
    }

    @Test
    public void anIncomingCallReachesTheBandWithTheCallersName() {
        // Registered under the contacts authority before anything queries it, so the caller's name
        // is looked up in the provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        BandActivity main = bindK9("fwd-call");
        // The call switch is turned on through the screen, and the store is checked to hold it
        // before the service is started.
        click(main, R.id.switch_call);
        settle();
        assertTrue(SettingsStore.isCallRemind());
        // The launcher screen starts the band service, which listens for the phone's call state.
        Robolectric.buildActivity(GuideFirstActivity.class).setup();
        Intent service = shadowOf(App.getInstance()).getNextStartedService();
        // Started services are queued in order, and the loop drains them until BandService's
        // intent comes up. If it never does, getNextStartedService returns null and the loop fails
        // with a NullPointerException.
        while (!BandService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(App.getInstance()).getNextStartedService();
        }
        // Only create() runs, which is what this test relies on for the service to hear the phone
        // broadcasts below.
        Robolectric.buildService(BandService.class, service).create();

        // Ringing must put the name from the Contacts provider, not the number, under the band's
        // call setting; going idle must clear it.
        phone(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals("Ann Lee", band.setting("call"));
        phone(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(band.setting("call"));
    }

    private static StatusBarNotification posted(String app, String text) {
        // The ticker text is what the band is expected to receive; this Notification.Builder
        // constructor, which takes a channel, needs API 26.
        Notification notification = new Notification.Builder(App.getContext(), "chat").setTicker(text).build();
        // Package and op package are both the given app. The remaining arguments (id 1, uid 10001,
        // pid 0, no tag or group key) are fixed because the tests vary only the package and the
        // text.
        return new StatusBarNotification(app, app, 1, null, 10001, 0, notification, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }

    @Test
    public void aNotificationFromAChosenAppReachesTheBand() {
        bindK9("fwd-note");
        // Forwarding is switched on and one app is chosen in the stores directly, skipping the
        // screens that the next test covers.
        SettingsStore.setRemind(true);
        DataManager.getInstance().addRemindApp("com.tencent.mm", "WeChat");
        // The listener is built and created by Robolectric rather than bound by the system, so its
        // callback is invoked directly.
        MNotificationListenerService listener = Robolectric.buildService(MNotificationListenerService.class).create().get();
        listener.onNotificationPosted(posted("com.tencent.mm", "Ann: lunch at one?"));
        // A post from an app that was not chosen; the assertion on message.4 expects nothing to be
        // written for it.
        listener.onNotificationPosted(posted("com.example.game", "Play again"));
        settle();
        assertEquals("Ann: lunch at one?", band.setting("message.2"));
        assertNull(band.setting("message.4"));
    }

    private static void installApp(String pkg, String label) {
        // Each call registers one more launcher activity with the shadow package manager, so the
        // two calls give the app list two rows.
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(App.getInstance().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test
    public void theRemindAppsAreChosenOnceNotificationAccessIsGiven() {
        installApp("com.tencent.mm", "WeChat");
        installApp("com.tencent.mobileqq", "QQ");
        BandActivity main = bindK9("fwd-apps");
        // Opening the message screen and waiting for its app list makes sure the switch exists
        // before it is tapped.
        click(main, R.id.tv_message_remind);
        waitFor(main, R.id.rv_apps);
        // With no secure setting naming the listener, the tap is refused with a toast and the
        // stored flag stays off.
        click(main, R.id.switch_remind);
        settle();
        assertEquals(main.getString(R.string.notification_access_needed), ShadowToast.getTextOfLatestToast());
        assertFalse(SettingsStore.isRemind());

        // The enabled_notification_listeners value is the package and the listener's class name
        // joined by a slash. Once it names this app's listener, the second tap is accepted.
        Settings.Secure.putString(main.getContentResolver(), "enabled_notification_listeners",
                main.getPackageName() + "/" + MNotificationListenerService.class.getName());
        click(main, R.id.switch_remind);
        settle();
        assertTrue(SettingsStore.isRemind());
        RecyclerView apps = (RecyclerView) main.findViewById(R.id.rv_apps);
        assertEquals(2, apps.getAdapter().getItemCount());
        // A RecyclerView creates view holders only when laid out, so it is measured and laid out
        // at 480 by 800 before position 0 is asked for.
        apps.measure(480, 800);
        apps.layout(0, 0, 480, 800);
        // Position 0 is expected to hold the first installed app, whose package the assertion then
        // reads.
        apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_remind_app).performClick();
        assertTrue(DataManager.getInstance().getRemindStatus("com.tencent.mm"));
    }

    @Test
    public void anAlarmTimeAndItsWeekdaysAreSetOnTheBand() {
        BandActivity main = bindK9("fwd-alarm");
        click(main, R.id.relative_band_alarm);
        // The first alarm's switch is turned on before its time is edited.
        click(main, R.id.switch_first);
        settle();
        click(main, R.id.relative_first_alarm);
        settle();
        // The time picker is a framework fragment tagged TimePicker, so it is found through
        // getFragmentManager, not the support manager.
        TimePickerDialog picker = (TimePickerDialog) main.getFragmentManager().findFragmentByTag("TimePicker");
        ((RadialPickerLayout) picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker))
                .setTime(new Timepoint(7, 30));
        // Confirming the time opens the weekday dialog.
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        settle();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping rows 1 and 5 unticks those days, because the row starts with every day ticked.
        days.getListView().performItemClick(null, 1, 1);
        days.getListView().performItemClick(null, 5, 5);
        days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The band stores the first alarm under alarm.0. Its expected repeat mask is 0x7F & ~0x01
        // & ~0x10, that is 127 - 1 - 16 = 110, or 0x6E.
        AlarmClockBean alarm = (AlarmClockBean) band.setting("alarm.0");
        assertEquals(7, alarm.getHour());
        assertEquals(30, alarm.getMinute());
        // The row started at every day; Monday and Friday were unticked (the band's Monday is 0x01).
        assertEquals(0x7F & ~0x01 & ~0x10, alarm.getRepeat());
        assertEquals(main.getString(R.string.set_device_clock_success), ShadowToast.getTextOfLatestToast());

        // The link drops with the screen open (as in setUp): a change asks for the band.
        StandInBand.reset("Gone", "C4:7C:8D:6A:20:00").bind("u-other");
        // The Gone band is bound to another user, so this log-in is refused and leaves the link
        // down, as it does in dropLinks.
        ConnectManager.getInstance().connect("C4:7C:8D:6A:20:00", "u-none");
        settle();
        // Toggling the first alarm with no link must give the connect-the-band toast instead of a
        // write to the band.
        click(main, R.id.switch_first);
        settle();
        assertEquals(main.getString(R.string.please_connect_bracelet), ShadowToast.getTextOfLatestToast());
    }
}
