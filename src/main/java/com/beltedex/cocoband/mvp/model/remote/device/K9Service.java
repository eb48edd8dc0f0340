/*
 * Drives a Bluetooth band through CommandManager and ConnectManager, and turns what the band
 * reports into DataManager records, SettingsStore values and numbered HandleEvent posts on
 * EventBus. A single lazily created instance registers a connect callback, a command callback and
 * an OTA callback in its constructor, and every reply arrives through those callbacks instead of
 * as a return value. Connecting goes from scan to connect to login. Login (connect code 3) sets
 * state to 2, turns on data sync, runs a firmware check in download mode and starts a history
 * sync. That sync pushes the stored settings and alarms and then asks for history. While syncing
 * is true, every command that calls isBusy is refused with event 63, and one static Handler
 * carries the scan, connect, sync and heart-rate timeouts, so each
 * removeCallbacksAndMessages(null) cancels all of them at once.
 */
package com.beltedex.cocoband.mvp.model.remote.device;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.beltedex.App;
import com.beltedex.cocoband.di.DataRecorder;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.Step;
import com.beltedex.cocoband.mvp.model.entity.BleDevice;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.util.UiUtils;
import com.beltedex.dfu.OtaCallback;
import com.beltedex.dfu.OtaProxy;
import com.beltedex.interactivelayer.bean.AlarmClockBean;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;
import com.beltedex.interactivelayer.bean.FunctionsBean;
import com.beltedex.interactivelayer.bean.SleepItemPacket;
import com.beltedex.interactivelayer.bean.SleepPacket;
import com.beltedex.interactivelayer.bean.SportItemPacket;
import com.beltedex.interactivelayer.bean.SportPacket;
import com.beltedex.interactivelayer.manager.CommandCallback;
import com.beltedex.interactivelayer.manager.CommandManager;
import com.beltedex.interactivelayer.manager.ConnectCallback;
import com.beltedex.interactivelayer.manager.ConnectManager;
import com.beltedex.interactivelayer.manager.SendCommandCallback;
import com.beltedex.watchassistant.HistoryData;
import com.beltedex.watchassistant.SleepRecord2;
import com.beltedex.watchassistant.SportOffsetRecord;
import com.beltedex.watchassistant.UserProfile;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

class K9Service extends BaseDeviceService {

    private static final String TAG = "K9Service";

    /**
     * Held by getInstance, which creates it once.
     */
    private static K9Service instance;
    private ConnectManager connectManager;
    /**
     * Shared by every delayed task in the class: scan timeout, 30 s connect timeout, 25 s sync
     * timeout and the 30 s heart-rate auto-stop. Created with no Looper argument, so it posts to
     * the Looper of the thread that first loads the class.
     */
    private static Handler handler = new Handler();
    /**
     * True from startSync until the history end notice, the 25 s timeout or a failed history
     * request. isBusy returns only this flag, so it decides whether the guarded commands run.
     */
    private boolean syncing;
    /**
     * Set by the OTA service callback and possibly null until that callback runs. downloadComplete
     * and startFirmwareUpdate both check it before starting OTA.
     */
    private OtaProxy otaProxy;
    private boolean hrpMeasuring;
    /**
     * Latest live heart-rate sample. A value of 0 together with hrpTimestamp -1 means nothing is
     * pending, which flushHrpSample checks before saving.
     */
    private int hrpValue;
    private int hrpTimestamp = -1;
    /**
     * Path reported with a new version during a user check. When it is non-empty,
     * startFirmwareUpdate starts OTA with it and skips the download.
     */
    private String firmwarePath;
    /**
     * Set by the latest checkFirmware call: true for the check made at login, false for a user
     * check. Every firmware reply below reads it to pick its event and to decide whether to
     * download.
     */
    private boolean firmwareDownloadMode;

    /**
     * Receives the band's command replies and data pushes. It is registered in the constructor and
     * registered again on every connect in handleConnectState.
     */
    private final CommandCallback commandCallback = new CommandCallback() {

        @Override
        public void onConnectionStateChange(boolean status) {
            DebugLog.logTagged(TAG, "mControlManagerCallback status >>>>>> " + status);

            // A lost command link only posts event 97. Connection state and auto-connect are
            // handled through connectCallback.
            if (!status) EventBus.getDefault().post(new HandleEvent(97));
        }

        @Override
        public void onLoginStateChange(int state) {
            DebugLog.logTagged(TAG, "onLoginStateChange state >>>>>> " + state);
        }

        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void onLongSitSettingReceived(boolean long_sit) {
            super.onLongSitSettingReceived(long_sit);
        }

        @Override
        public void onTurnOverWristSettingReceived(boolean turnOverWrist) {
            DebugLog.logTagged(TAG, "onTurnOverWristSettingReceived >>>>>> " + turnOverWrist);
        }

        @Override
        public void onAlarmsDataReceived(ArrayList<AlarmClockBean> items) {
            super.onAlarmsDataReceived(items);
        }

        @Override
        public void onSleepDataReceivedIndication(SleepPacket packet) {
            super.onSleepDataReceivedIndication(packet);

            DebugLog.logTagged(TAG, "onSleepDataReceiveIndication >>>>>>");
            DebugLog.logTagged(TAG, "year >>>>>> " + packet.getYear());
            DebugLog.logTagged(TAG, "month >>>>>> " + packet.getMonth());
            DebugLog.logTagged(TAG, "day >>>>>> " + packet.getDay());
            DebugLog.logTagged(TAG, "item count >>>>>> " + packet.getItemCount());

            // Year, month and day come from the packet header and apply to every item in it.
            int year = packet.getYear();
            int month = packet.getMonth();
            int day = packet.getDay();

            // A zero year or day, or a month below 1, means the packet has no usable date, so none
            // of its items are recorded or saved and no summary is rebuilt.
            if (year == 0 || day == 0 || month < 1) {
                DebugLog.logTagged(TAG, "dirty sleep data, the sleep date is 0 >>>>>> ");
                return;
            }

            // The band's year field counts from 2000, so 2000 is added before the date is built.
            year = year + 2000;

            // getDateMillis gets the month one lower than the band sends it. The same date value
            // is used for every item and both summaries.
            long date = DateUtils.getDateMillis(year, packet.getMonth() - 1, day);

            DebugLog.logTagged(TAG, "date >>>>> " + date);

            for (SleepItemPacket sleepItemPacket : packet.getSleepItems()) {

                DebugLog.logTagged(TAG, "minute >>>>> " + sleepItemPacket.getMinutes());
                DebugLog.logTagged(TAG, "mode >>>>>>> " + sleepItemPacket.getMode());

                // Each item goes to DataRecorder before the filters below, so items that are
                // dropped here are still recorded.
                DataRecorder.recordSleepItem(date, sleepItemPacket);

                // Read as a minute of the day: 1440 is the last value kept by the first filter,
                // and 1441 or more is skipped.
                int start_time = sleepItemPacket.getMinutes();

                if (start_time > 24 * 60) {
                    DebugLog.logTagged(TAG, "dirty sleep data, the sleep time more than 24 hour >>>>>> " + start_time);
                    continue;
                }

                // Start minutes from 601 to 1079 are skipped. For example 720 is skipped, while
                // 600, 1080, 540 and 1200 are all saved.
                if (start_time > 600 && start_time < 1080) {
                    DebugLog.logTagged(TAG, "dirty sleep data, the sleep start time error >>>>>> " + start_time);
                    continue;
                }

                SleepRecord2 record = new SleepRecord2();
                record.setDate(date);
                record.setMode(sleepItemPacket.getMode());
                record.setMinutes(sleepItemPacket.getMinutes());
                // Each record is tied to the user id found for the raw stored username.
                record.setUserId(DataManager.getInstance().getUserId(SettingsStore.getUsernameRaw()));

                DataManager.getInstance().saveSleepRecord(record);
            }

            // Summaries are rebuilt once, after all items, for the packet's day and for the day
            // after it (date plus 86,400,000 ms).
            DataManager.getInstance().updateSleepSummary(date);
            DataManager.getInstance().updateSleepSummary(date + (1000L * 60 * 60 * 24));
        }

        @Override
        public void onHrpDataReceivedIndication(int timestamp, int hrp) {

            DebugLog.logTagged(TAG, "onHrpDataReceivedIndication >>>>>>");
            DebugLog.logTagged(TAG, "timestamp >>>>>> " + timestamp);
            DebugLog.logTagged(TAG, "hrpValue >>>>>> " + hrp);

            // The sample is kept so that flushHrpSample can save it again and post it as the final
            // value when the test ends.
            hrpValue = hrp;
            hrpTimestamp = timestamp;

            // Each live value is posted at once as event 84 and saved under today's date, whatever
            // the band's own date is.
            EventBus.getDefault().post(new HandleEvent(84, hrp));

            DataManager.getInstance().saveHeartRate(DateUtils.getCurrentDay(), timestamp, hrp);
        }

        @Override
        public void onHistoryHrpDataReceivedIndication(long date, int minutes, int hrpValue) {

            DebugLog.logTagged(TAG, "onHistoryHrpDataReceivedIndication >>>> " + hrpValue);
            DebugLog.logTagged(TAG, "minutes >>>>>> " + minutes);
            DebugLog.logTagged(TAG, "hrpValue >>>>>> " + hrpValue);
            DebugLog.logTagged(TAG, "date >>>>>>> " + date);

            // History values are saved under the date the band reports, and no event is posted for
            // them.
            DataManager.getInstance().saveHeartRate(date, minutes, hrpValue);
        }

        @Override
        public void onHistoryDataSyncEnd() {
            // Only a sync started by startSync is finished here. A stray end notice outside a
            // sync changes nothing.
            if (syncing) {
                DebugLog.logTagged(TAG, "sync completed >>>>>>>>>> ");

                // syncing is cleared first so isBusy stops refusing commands before the follow-up
                // sends below.
                syncing = false;

                // Removes syncTimeoutTask so event 9 is not posted after a completed sync. It also
                // drops any other task pending on the shared handler.
                handler.removeCallbacksAndMessages(null);

                // The sync time is stamped only on a completed sync, not on a timeout.
                SettingsStore.setSyncTime(System.currentTimeMillis());

                // refreshTodaySteps posts the freshly synced totals, and sendTodaySteps pushes the
                // same totals back to the band. Each first sleeps 100 ms on the calling thread,
                // then event 5 is posted last.
                refreshTodaySteps();
                sendTodaySteps();

                EventBus.getDefault().post(new HandleEvent(5));
            }
        }

        @Override
        public void onSportDataCmdHistorySyncEnd(SportPacket sportPacket) {
            super.onSportDataCmdHistorySyncEnd(sportPacket);

            DebugLog.logTagged(TAG, "onSportDataCmdHistorySyncEnd >>>");

            // An empty item list skips even the date computation. Each item is saved to
            // DataManager and also recorded.
            if (!sportPacket.getSportItems().isEmpty()) {

                // Same date rule as sleep: the year field plus 2000, and the month lowered by one.
                long dateTimeStamp = DateUtils.getDateMillis(sportPacket.getYear() + 2000, sportPacket.getMonth() - 1, sportPacket.getDay());

                for (SportItemPacket itemPacket : sportPacket.getSportItems()) {

                    DebugLog.logTagged(TAG, "step >>>>>  " + itemPacket.getStepCount());
                    DebugLog.logTagged(TAG, "active time >>>>>  " + itemPacket.getActiveTime());
                    DebugLog.logTagged(TAG, "calories >>>>>  " + itemPacket.getCalory());
                    DebugLog.logTagged(TAG, "mode >>>>>  " + itemPacket.getMode());
                    DebugLog.logTagged(TAG, "distance >>>>>  " + itemPacket.getDistance());
                    DebugLog.logTagged(TAG, "offset >>>>>>  " + itemPacket.getOffset());

                    DataManager.getInstance().saveSportItem(dateTimeStamp, itemPacket.getOffset(), itemPacket.getStepCount(), itemPacket.getDistance(), itemPacket.getCalory());
                    DataRecorder.recordSportItem(dateTimeStamp, itemPacket);
                }
            }
        }

        @Override
        public void onTodaySumSportDataReceived(long totalStepCount, long totalCalories, long totalDistance) {
        }

        @Override
        public void onSportDataReceivedIndication(SportPacket packet) {
            super.onSportDataReceivedIndication(packet);

            DebugLog.logTagged(TAG, "onSportDataReceiveIndication >>>");

            // The date is built before the empty check. An item count of 0 returns without saving
            // or posting.
            long dateTime = DateUtils.getDateMillis(packet.getYear() + 2000, packet.getMonth() - 1, packet.getDay());

            if (packet.getItemCount() == 0) return;

            for (SportItemPacket itemPacket : packet.getSportItems()) {
                DebugLog.logTagged(TAG, "step >>>>>  " + itemPacket.getStepCount());
                DebugLog.logTagged(TAG, "active time >>>>>  " + itemPacket.getActiveTime());
                DebugLog.logTagged(TAG, "calories >>>>>  " + itemPacket.getCalory());
                DebugLog.logTagged(TAG, "mode >>>>>  " + itemPacket.getMode());
                DebugLog.logTagged(TAG, "distance >>>>>  " + itemPacket.getDistance());
                DebugLog.logTagged(TAG, "offset >>>>>>  " + itemPacket.getOffset());

                DataManager.getInstance().saveSportItem(dateTime, itemPacket.getOffset(), itemPacket.getStepCount(), itemPacket.getDistance(), itemPacket.getCalory());

                // Today's totals are rebuilt and posted after each item, so a packet of 3 items
                // posts event 26 three times and sleeps 100 ms three times.
                refreshTodaySteps();
            }
        }

        @Override
        public void onDeviceCancelSingleHrpRead() {
            DebugLog.logTagged(TAG, " onDeviceCancelSingleHrpRead >>>>>>");

            // The band ended a single heart-rate read itself. The pending sample is saved and
            // posted as event 35, then event 62 with 1 is posted, the same event the 30 s
            // auto-stop posts.
            flushHrpSample();

            // This also removes the 30 s stop task posted by startHeartRateTest, so
            // stopHeartRateTest is not run a second time.
            handler.removeCallbacksAndMessages(null);

            EventBus.getDefault().post(new HandleEvent(62, 1));
        }

        @Override
        public void onHrpContinueParamRsp(boolean status, int cmd) {
            DebugLog.logTagged(TAG, "onHrpContinueParamRsp >>>>>>");
        }

        @Override
        public void onTakePhotoRsp() {
            DebugLog.logTagged(TAG, "onTakePhotoRsp >>>>>> ");
            EventBus.getDefault().post(new HandleEvent(66));
        }

        @Override
        public void onVersionRead(int dfuVersion, int patchVersion) {
            DebugLog.logTagged(TAG, "onVersionRead >>>>>>> " + dfuVersion + " patchVersion >>>> " + patchVersion);

            // Both numbers are posted as strings: the first as event 67 and the patch number as
            // event 87.
            EventBus.getDefault().post(new HandleEvent(67, String.valueOf(dfuVersion)));
            EventBus.getDefault().post(new HandleEvent(87, String.valueOf(patchVersion)));
        }

        @Override
        public void onNoNewVersion(int code, String message) {
            super.onNoNewVersion(code, message);
            DebugLog.logTagged(TAG, "noNewVersion >>>>>>>");

            // Event 103 answers the login check and event 68 answers a user check.
            if (firmwareDownloadMode) {
                EventBus.getDefault().post(new HandleEvent(103));
            } else {
                EventBus.getDefault().post(new HandleEvent(68));
            }
        }

        @Override
        public void onHasNewVersion(String version, String description, String path) {
            super.onHasNewVersion(version, description, path);

            DebugLog.logTagged(TAG, "hasNewVersion >>>>>>>  " + "description >>>> " + version + " version >>>> " + description + " path >>>>>>> " + path);

            // In download mode an empty path starts a download and posts 104, and a present path
            // only posts 109. In user mode the description is posted with event 71.
            if (firmwareDownloadMode) {
                if (path == null || path.isEmpty()) {
                    EventBus.getDefault().post(new HandleEvent(104));
                    CommandManager.downloadFirmware();

                } else {
                    EventBus.getDefault().post(new HandleEvent(109));
                }

            } else {
                EventBus.getDefault().post(new HandleEvent(71, description));
                // The path is kept so that startFirmwareUpdate can go straight to OTA without
                // downloading again.
                firmwarePath = path;
            }
        }

        @Override
        public void downloadProgress(int progress) {
            DebugLog.logTagged(TAG, "downloadProgress >>>>>>> " + progress);

            // Only multiples of 20 are posted, and only in download mode: 0, 20, 40, 60, 80 and
            // 100 pass, 35 does not. User-mode progress is only logged.
            if (firmwareDownloadMode && progress % 20 == 0) {
                EventBus.getDefault().post(new HandleEvent(105, progress));
            }
        }

        @Override
        public void getNewFirmwareError(Throwable throwable, int code) {

            // Error codes 1 and 2 get their own events, and every other code shares a second pair.
            // Both paths clear firmwareUpdating.
            if (code == 2 || code == 1) {
                if (firmwareDownloadMode) EventBus.getDefault().post(new HandleEvent(106));
                else EventBus.getDefault().post(new HandleEvent(88));

                firmwareUpdating = false;

            } else {
                if (firmwareDownloadMode) EventBus.getDefault().post(new HandleEvent(107));
                else EventBus.getDefault().post(new HandleEvent(30));

                firmwareUpdating = false;
            }
        }

        @Override
        public void downloadComplete(String path) {
            DebugLog.logTagged(TAG, "download complete >>>>>>>");
            DebugLog.logTagged(TAG, "path >>>>>>>>. " + path);

            // In download mode the finished file is only announced with event 108 and OTA is not
            // started.
            if (firmwareDownloadMode) {
                EventBus.getDefault().post(new HandleEvent(108));

            } else {
                // A user-started download goes straight into OTA with the new path. Without a
                // proxy the update is dropped, firmwareUpdating is cleared and event 110 is
                // posted.
                if (otaProxy != null) {
                    CommandManager.startOTA(otaProxy, path);
                } else {
                    DebugLog.logTagged(TAG, "remote service unbind ");
                    firmwareUpdating = false;

                    EventBus.getDefault().post(new HandleEvent(110));
                }
            }
        }

        @Override
        public void onNameRead(String name) {
            DebugLog.logTagged(TAG, "onNameRead >>>>>>>");
        }

        @Override
        public void onBatteryRead(int batteryLevel) {
            DebugLog.logTagged(TAG, "onBatteryRead >>>>>>>");

            // The read reply and the change notice both post event 58 with the level, so listeners
            // handle the two the same way.
            EventBus.getDefault().post(new HandleEvent(58, batteryLevel));
        }

        @Override
        public void onBatteryChange(int batteryLevel) {
            DebugLog.logTagged(TAG, "onBatteryChange >>>>>>>");

            EventBus.getDefault().post(new HandleEvent(58, batteryLevel));
        }

        @Override
        public void onDisplaySwitchReturn(int status) {
            DebugLog.logTagged(TAG, "on display switch return >>>>>> " + status);

            // Mirrors sendDisplaySwitch, which sends 0 for true. The reply therefore rewrites the
            // stored orientation in the same mapping.
            if (status == 0) {
                SettingsStore.setScreenOrientation(true);
            } else {
                SettingsStore.setScreenOrientation(false);
            }
        }

        @Override
        public void onBloodPressureDataReceived(ArrayList<BloodPressurePacket> packets) {
            super.onBloodPressureDataReceived(packets);

            BloodPressurePacket packet;

            for (int i = 0; i < packets.size(); i++) {
                packet = packets.get(i);

                // getTimeStamp is taken as minutes and getSecond as seconds. The long cast keeps
                // minutes times 60000 from overflowing int past 35,791 minutes. Example: 90
                // minutes and 15 s give 5,400,000 + 15,000 = 5,415,000 ms.
                long timestampHigh = (long) packet.getTimeStamp() * 60 * 1000;
                long timestampLow = 1000 * packet.getSecond();

                long timestamp = timestampHigh + timestampLow;

                // Every packet is filed under today, at the offset above into the day.
                DataManager.getInstance().saveBloodPressure(DateUtils.getCurrentDay(), DateUtils.getCurrentDay() + timestamp, packet.getHeartRate(), packet.getBpHigh(), packet.getBpLow());
            }

            // The whole list is posted once, after every packet has been saved.
            EventBus.getDefault().post(new HandleEvent(96, packets));
        }

        @Override
        public void onBloodPressureMeasurementStopped() {
            // The band reporting a stopped measurement only posts event 95, and nothing is saved.
            EventBus.getDefault().post(new HandleEvent(95));
        }

        @Override
        public void onFunctions(FunctionsBean bean) {
            super.onFunctions(bean);

            // Either blood-pressure flag counts as support. This reply overwrites the false values
            // that requestFunctions stores on sending the request.
            SettingsStore.setSupportBloodPressure(bean.isFakeBP() || bean.isRealBP());

            DebugLog.logTagged(TAG, "is support switch screen orientation >>>>>> " + bean.isPortrait_landscape());

            // The wechat bit is kept in its own flag, which isWechatSupported reads.
            SettingsStore.setWechatSupported(bean.isWechat());

            DebugLog.logTagged(TAG, "is support wechat >>>>>> " + bean.isWechat());
        }
    };

    /**
     * Posted by startSync for 25 s. If no end notice removes it first, syncing is dropped and
     * event 9 is posted so that guarded commands work again.
     */
    private Runnable syncTimeoutTask = new Runnable() {
        @Override
        public void run() {
            syncing = false;
            EventBus.getDefault().post(new HandleEvent(9));
        }
    };

    private final ConnectCallback connectCallback = new ConnectCallback() {

        @Override
        public void foundDevices(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Each scan hit is posted as event 22 with the device and RSSI wrapped in a BleDevice,
            // and the scan record is not passed on.
            EventBus.getDefault().post(new HandleEvent(22, new BleDevice(device, rssi)));
        }

        @Override
        public void connectStatus(boolean status, int code) {
            DebugLog.logTagged(TAG, "connect status >>>> " + status + " code >>>>>> " + code);

            // Codes 0 to 2 are intermediate steps and are only logged. Code 3 is the finished
            // login and the only one that changes state.
            if (status) {
                switch (code) {
                    case 0:
                        DebugLog.logTagged(TAG, "init >>>>>>>>>> ");
                        break;

                    case 1:
                        DebugLog.logTagged(TAG, "loging >>>>>>>>>> ");
                        break;

                    case 2:
                        DebugLog.logTagged(TAG, "bonding >>>>>>>>>> ");
                        break;

                    case 3:
                        DebugLog.logTagged(TAG, "log in >>>>>>>>>> ");

                        // state 2 is the value the command guards check. It must be set before
                        // startSync, which refuses any other state with event 0.
                        state = 2;

                        // Cancels the 30 s connect timeout and any scan timeout, so neither fires
                        // after a successful login.
                        handler.removeCallbacksAndMessages(null);

                        handleConnectState(true, false);

                        // Runs before startSync sets syncing, so isBusy does not block this
                        // download-mode check.
                        checkFirmware(true);

                        startSync();
                        break;
                }
            } else {
                // Any failure drops state to 0 and turns auto-connect on through
                // handleConnectState. Code 2 also posts event 74.
                state = 0;

                handleConnectState(false, true);

                switch (code) {
                    case 2:
                        EventBus.getDefault().post(new HandleEvent(74));
                        break;
                }
            }
        }
    };

    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // After the scan time runs out, event 21 is posted and scanning is stopped.
            EventBus.getDefault().post(new HandleEvent(21));
            connectManager.scanLeDevice(false);
        }
    };

    private K9Service() {

        // CommandManager is initialised with the application before any callback is registered on
        // it or any OTA proxy is set up.
        CommandManager.init(App.getInstance());

        connectManager = ConnectManager.getInstance();

        connectManager.registerCallback(connectCallback);
        CommandManager.registerCallback(commandCallback);

        CommandManager.initOtaProxy(App.getInstance(), new OtaCallback() {
            @Override
            public void onServiceConnectionStateChange(boolean connected, OtaProxy proxy) {
                DebugLog.logTagged(TAG, "onServiceConnectionStateChange >>>>>>>> ");

                // Stores the proxy on every change without checking the connected flag, so the
                // later null checks decide whether OTA can start.
                otaProxy = proxy;
            }

            @Override
            public void onError(int error) {
                DebugLog.logTagged(TAG, "on ota error >>>>>");

                // An OTA that ends, whether it failed or finished, is handled as a disconnect with
                // auto-connect stopped (broadcast false). It then posts event 33 on error or 32 on
                // success.
                handleConnectState(false, false);

                EventBus.getDefault().post(new HandleEvent(33));
            }

            @Override
            public void onSuccess(int success) {
                DebugLog.logTagged(TAG, "on ota success >>>>>");

                handleConnectState(false, false);

                EventBus.getDefault().post(new HandleEvent(32));
            }

            @Override
            public void onProcessStateChanged(int status) {
                DebugLog.logTagged(TAG, "state >>>>>>> " + status);
                switch (status) {
                    // Both of these statuses also reset state or clear firmwareUpdating. Other
                    // statuses are only logged.
                    case 260:
                        state = 0;
                        EventBus.getDefault().post(new HandleEvent(0));
                        break;

                    case 262:
                        firmwareUpdating = false;
                        EventBus.getDefault().post(new HandleEvent(32));
                        break;
                }
            }

            @Override
            public void onProgressChanged(int progress) {
                DebugLog.logTagged(TAG, "progress >>>>>>> " + progress);
                // Progress is passed through unfiltered as event 28, unlike downloadProgress.
                EventBus.getDefault().post(new HandleEvent(28, progress));
            }
        });
    }

    static K9Service getInstance() {
        // Double-checked creation under the class lock, so the constructor, and with it callback
        // registration, runs only once.
        if (instance == null) {
            synchronized (K9Service.class) {
                if (instance == null) {
                    instance = new K9Service();
                }
            }
        }
        return instance;
    }

    /**
     * connected true runs the logged-in setup. With false, broadcast picks auto-connect: true
     * restarts it after a link loss, false stops it after OTA.
     */
    private void handleConnectState(boolean connected, boolean broadcast) {

        if (connected) {

            // Event 1 is posted before data sync is requested.
            EventBus.getDefault().post(new HandleEvent(1));

            // Data sync is switched on each time the link comes up, and its reply is ignored.
            CommandManager.setDataSync(true, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });

            // Auto-connect stops once connected, so it does not keep trying while the link is up.
            connectManager.stopAutoConnect();

            CommandManager.registerCallback(commandCallback);

        } else {
            // A pending heart-rate sample is thrown away on disconnect, not saved.
            hrpTimestamp = -1;
            hrpValue = 0;

            // Cancels every pending task: scan, connect, sync and heart-rate auto-stop.
            handler.removeCallbacksAndMessages(null);

            firmwareUpdating = false;
            EventBus.getDefault().post(new HandleEvent(0));

            if (broadcast)
                connectManager.startAutoConnect();
            else
                connectManager.stopAutoConnect();
        }
    }

    @Override
    protected void startDeviceScan(long timeout) {
        connectManager.scanLeDevice(true, timeout);
        // Clearing before posting leaves only this scan timeout on the handler. Example: a timeout
        // of 10,000 runs scanTimeoutTask after 10 s unless stopDeviceScan or a login clears it
        // first.
        if (handler == null) handler = new Handler();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(scanTimeoutTask, timeout);
    }

    @Override
    protected void stopDeviceScan() {
        handler.removeCallbacksAndMessages(null);
        connectManager.scanLeDevice(false);
    }

    @Override
    protected void connect(final String address) {
        // stopDeviceScan clears the handler before the 30 s connect timeout below is posted, so an
        // old scan timeout cannot fire during the connect.
        stopDeviceScan();

        // The connect call runs on a new thread and sends the stored profile's object id with the
        // address.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectManager.connect(address, DataManager.getInstance().getUserProfile().getObjectId());
            }
        }).start();

        // Only a login (connect code 3) or a disconnect clears this timer. Otherwise event 57 is
        // posted after 30 s.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.logTagged(TAG, "connect to " + address + " time out >>>>>>>");

                EventBus.getDefault().post(new HandleEvent(57));
            }
        }, 30 * 1000);
    }

    @Override
    protected void findBand() {
        // Each guarded command posts event 63 instead of sending while a sync runs. A link lost
        // during the send posts event 65.
        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {
            CommandManager.enableImmediateAlert(true, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                    EventBus.getDefault().post(new HandleEvent(65));
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void startCameraControl() {
        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {
            CommandManager.sendCameraControlCommand(true, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                    EventBus.getDefault().post(new HandleEvent(65));
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void stopCameraControl() {
        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {
            CommandManager.sendCameraControlCommand(false, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                    EventBus.getDefault().post(new HandleEvent(65));
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void setLightOnScreen(final boolean onScreen) {
        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {
            // The public path checks isBusy. startSync calls setTurnOverWrist directly, because
            // syncing is already true then and the check would refuse it.
            setTurnOverWrist(onScreen);
        }
    }

    private void setTurnOverWrist(final boolean onScreen) {
        CommandManager.setTurnOverWrist(onScreen, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean success) {
                // The setting is saved and event 39 posted only after the band accepts, so a
                // failed send leaves the stored value unchanged.
                if (success) {
                    DebugLog.logTagged(TAG, "set turn over wrist success");

                    EventBus.getDefault().post(new HandleEvent(39));

                    SettingsStore.setLightOnScreen(onScreen);
                } else {
                    DebugLog.logTagged(TAG, "set turn over wrist failed");
                }
            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    protected void setDndMessageRemind(boolean remind) {
        // This setter and the other setters here that only log send nothing and store nothing.
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setDndScreenRemind(boolean remind) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setDndVibrationRemind(boolean remind) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setDndScheduled(boolean scheduled) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setRealTimeRate(boolean auto) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setHighRateRemind(boolean enabled) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setScheduleMeasure(boolean enabled) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setHighRateRemindValue(int highRateRemindValue) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setScheduleMeasureTime(int timingRateInterval) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void startHeartRateTest() {
        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {

            // Measuring runs for at most 30 s. After that the posted task reports the end and
            // calls stopHeartRateTest to stop and save.
            hrpMeasuring = true;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new HandleEvent(62, 1));

                    // stopHeartRateTest clears the handler, which also removes this task. It runs
                    // only once.
                    stopHeartRateTest();
                }
            }, 30 * 1000);

            // The read is requested after the 30 s timer is posted, and the samples arrive through
            // onHrpDataReceivedIndication.
            CommandManager.readHrpValue(new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                    EventBus.getDefault().post(new HandleEvent(65));
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    private void flushHrpSample() {
        // Saves the last live sample once under today's date, posts it as event 35, then resets
        // both markers so a second call does nothing. Example: value 72 at timestamp 600 is saved
        // and posted, while a value of 0 is skipped.
        if (hrpValue != 0 && hrpTimestamp != -1) {

            DataManager.getInstance().saveHeartRate(DateUtils.getCurrentDay(), hrpTimestamp, hrpValue);

            EventBus.getDefault().post(new HandleEvent(35, hrpValue));

            hrpValue = 0;
            hrpTimestamp = -1;
        }
    }

    @Override
    protected void stopHeartRateTest() {
        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {
            // The 30 s auto-stop from startHeartRateTest is removed here, so a manual stop does not
            // trigger a second stop.
            handler.removeCallbacksAndMessages(null);

            // The flag is cleared and the sample saved before the stop command, so the value is
            // kept even if that send fails.
            hrpMeasuring = false;
            flushHrpSample();

            CommandManager.stopReadHrpValue(new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                    EventBus.getDefault().post(new HandleEvent(65));
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected boolean isSyncing() {
        return syncing;
    }

    @Override
    protected void checkFirmwareUpdate() {

        checkFirmware(false);
    }

    @Override
    protected void setAlarmClock(int alarmNumber, int hour, int minute, byte repeat, boolean enabled) {

        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {

            // Final copies let the callback, which runs after the send, store the values that were
            // sent.
            final int alarm = alarmNumber;
            final byte period = repeat;

            final int minute1 = minute;
            final int hour1 = hour;
            final boolean status = enabled;

            ArrayList<AlarmClockBean> alarmClockBeanArrayList = new ArrayList<>();
            AlarmClockBean alarmClockBean1 = null;

            // Alarm numbers 1, 2 and 3 map to device indexes 0, 1 and 2. Only this one alarm is
            // sent.
            switch (alarm) {
                case 1:
                    alarmClockBean1 = buildAlarmClock(0, hour, minute, repeat, enabled);
                    break;
                case 2:
                    alarmClockBean1 = buildAlarmClock(1, hour, minute, repeat, enabled);
                    break;
                case 3:
                    alarmClockBean1 = buildAlarmClock(2, hour, minute, repeat, enabled);
                    break;
            }

            alarmClockBeanArrayList.add(alarmClockBean1);

            CommandManager.setClocks(alarmClockBeanArrayList, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                    // The stored alarm changes only after the band accepts, followed by event 38.
                    // A failed send posts 94 and keeps the old values.
                    if (success) {
                        switch (alarm) {
                            case 1:
                                SettingsStore.setFirstAlarmStatus(status);
                                SettingsStore.setFirstAlarmHour(hour1);
                                SettingsStore.setFirstAlarmMinute(minute1);
                                SettingsStore.setFirstAlarmPeriod(period);
                                break;
                            case 2:
                                SettingsStore.setSecondAlarmStatus(status);
                                SettingsStore.setSecondAlarmHour(hour1);
                                SettingsStore.setSecondAlarmMinute(minute1);
                                SettingsStore.setSecondAlarmPeriod(period);
                                break;
                            case 3:
                                SettingsStore.setThirdAlarmStatus(status);
                                SettingsStore.setThirdAlarmHour(hour1);
                                SettingsStore.setThirdAlarmMinute(minute1);
                                SettingsStore.setThirdAlarmPeriod(period);
                                break;
                        }

                        EventBus.getDefault().post(new HandleEvent(38));
                    } else {
                        EventBus.getDefault().post(new HandleEvent(94));
                    }
                }

                @Override
                public void onDisconnected() {
                    EventBus.getDefault().post(new HandleEvent(65));
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    private void pushAllAlarms() {

        // Reads all three stored alarms so the band gets the full set during startSync. The period
        // is narrowed to a byte for buildAlarmClock.
        boolean status1 = SettingsStore.isFirstAlarmStatus();
        int hour1 = SettingsStore.getFirstAlarmHour();
        int minute1 = SettingsStore.getFirstAlarmMinute();
        byte repeat1 = (byte) SettingsStore.getFirstAlarmPeriod();

        boolean status2 = SettingsStore.isSecondAlarmStatus();
        int hour2 = SettingsStore.getSecondAlarmHour();
        int minute2 = SettingsStore.getSecondAlarmMinute();
        byte repeat2 = (byte) SettingsStore.getSecondAlarmPeriod();

        boolean status3 = SettingsStore.isThirdAlarmStatus();
        int hour3 = SettingsStore.getThirdAlarmHour();
        int minute3 = SettingsStore.getThirdAlarmMinute();
        byte repeat3 = (byte) SettingsStore.getThirdAlarmPeriod();

        ArrayList<AlarmClockBean> alarmClockBeanArrayList = new ArrayList<>();

        AlarmClockBean alarmClockBean1 = buildAlarmClock(0, hour1, minute1, repeat1, status1);
        AlarmClockBean alarmClockBean2 = buildAlarmClock(1, hour2, minute2, repeat2, status2);
        AlarmClockBean alarmClockBean3 = buildAlarmClock(2, hour3, minute3, repeat3, status3);

        alarmClockBeanArrayList.add(alarmClockBean1);
        alarmClockBeanArrayList.add(alarmClockBean2);
        alarmClockBeanArrayList.add(alarmClockBean3);

        // The callback is null, so no result is handled and SettingsStore is not touched.
        CommandManager.setClocks(alarmClockBeanArrayList, null);
    }

    // Maps the stored repeat bits to the bit order the device expects.
    private AlarmClockBean buildAlarmClock(int index, int hour, int minute, byte period, boolean enabled) {

        int monday = 0;
        int tuesday = 0;
        int wednesday = 0;
        int thursday = 0;
        int friday = 0;
        int saturday = 0;
        int sunday = 0;

        // Stored bit 0 moves to 0x40 and stored bits 1 to 6 each move down one place. Example:
        // stored 0x03 gives 0x01 and 0x40, so 0x41, and stored 0x7F stays 0x7F. Bit 7 is not read.
        if ((period & (1 << 1)) != 0) {
            monday = 0x01;
        }

        if ((period & (1 << 2)) != 0) {
            tuesday = 0x02;
        }

        if ((period & (1 << 3)) != 0) {
            wednesday = 0x04;
        }

        if ((period & (1 << 4)) != 0) {
            thursday = 0x08;
        }

        if ((period & (1 << 5)) != 0) {
            friday = 0x10;
        }

        if ((period & (1 << 6)) != 0) {
            saturday = 0x20;
        }

        if ((period & 1) != 0) {
            sunday = 0x40;
        }

        // index is the zero-based slot, 0 to 2 from both callers.
        return new AlarmClockBean(hour, minute, (byte) (monday | tuesday | wednesday | thursday | friday | saturday | sunday), index, enabled);
    }

    @Override
    protected void setUnitSystem(int unit) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void sendNotificationType(int type) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void startSync() {
        // Event 0 is posted instead of syncing unless login has finished.
        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(0));
        } else {
            DebugLog.logTagged(TAG, "start sync >>>>>>>>>>>>>");

            // syncing is set before any command, so the guarded public commands are refused for
            // the whole sync.
            syncing = true;

            // 25 s after the sync starts, syncTimeoutTask ends it unless onHistoryDataSyncEnd
            // clears the handler first.
            handler.postDelayed(syncTimeoutTask, 25 * 1000);

            EventBus.getDefault().post(new HandleEvent(6));

            // Settings are pushed from SettingsStore in this order, each with its own callback.
            // The history request goes last, and its end notice arrives in onHistoryDataSyncEnd.
            requestFunctions();
            readBattery();
            setNotifyModes();
            sendUserProfile();
            setTurnOverWrist(SettingsStore.isLightOnScreen());
            sendDisplaySwitch(SettingsStore.isScreenOrientation());
            setLongSitConfig(SettingsStore.getSedentaryRemind(), SettingsStore.getSedentaryTime());
            pushAllAlarms();

            requestHistorySync();
        }
    }

    private void requestHistorySync() {
        CommandManager.syncHistoryDataRequest(new SendCommandCallback() {

            @Override
            public void onCommandSend(boolean success) {
                // A failed send only clears syncing. The 25 s task stays posted and still posts
                // event 9.
                if (!success) {
                    DebugLog.logTagged(TAG, "send request data failed");
                    syncing = false;
                } else {
                    DebugLog.logTagged(TAG, "send request data success");
                }
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    private void sendUserProfile() {
        UserProfile user = DataManager.getInstance().getUserProfile();
        // Nothing is sent when no profile is stored.
        if (user != null) {
            // Age is the current year minus the birth year, with month and day ignored. The
            // Calendar is cleared and reused to read the birth year.
            Calendar now = Calendar.getInstance();
            int nowYear = now.get(Calendar.YEAR);
            now.clear();
            now.setTimeInMillis(user.getBirthday());
            int year = now.get(Calendar.YEAR);
            int age = nowYear - year;
            // Sex 0 is sent as male and any other value as female.
            boolean male = user.getSex() == 0;

            int height, weight;
            // Unit 0 sends the stored numbers as they are. Any other unit converts feet to cm and
            // pounds to kg. Both results are cut to int, so 170.9 becomes 170.
            if (user.getUnit() == 0) {
                //metric unit
                height = (int) user.getHeight();
                weight = (int) user.getWeight();
            } else {
                //imperial unit
                height = (int) UiUtils.feetToCm((float) user.getHeight());
                weight = (int) UiUtils.poundsToKg((float) user.getWeight());
            }

            CommandManager.setUserProfile(male, age, height, weight, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                    DebugLog.logTagged(TAG, "setUserProfile status >>>>>>> " + success);
                }

                @Override
                public void onDisconnected() {
                    DebugLog.logTagged(TAG, "setUserProfile device disconnected");
                }

                @Override
                public void onError(Throwable throwable) {
                    DebugLog.logTagged(TAG, "setUserProfile error >>>>>> " + throwable.getMessage());
                }
            });
        }
    }

    private void setNotifyModes() {
        // Sends the call-remind mode first, then modes 7, 3 and 5 every time, with their replies
        // ignored.
        sendNotifyMode(SettingsStore.isCallRemind());
        CommandManager.setNotifyMode(7, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean success) {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });

        CommandManager.setNotifyMode(3, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean success) {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });

        CommandManager.setNotifyMode(5, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean success) {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    protected void setSedentaryRemind(int remind) {

        // With the band not logged in, event 65 is posted before the busy check. The other value
        // is read from SettingsStore so that both are sent together.
        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
        } else {
            if (isBusy()) {
                EventBus.getDefault().post(new HandleEvent(63));
            } else {
                setLongSitConfig(remind, SettingsStore.getSedentaryTime());
            }
        }
    }

    @Override
    protected void setSedentaryTime(int minutes) {
        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
        } else {
            if (isBusy()) {
                EventBus.getDefault().post(new HandleEvent(63));
            } else {
                setLongSitConfig(SettingsStore.getSedentaryRemind(), minutes);
            }
        }
    }

    private void setLongSitConfig(final int configuration, final int minutes) {
        // Only a remind value of 1 turns it on, and any other value is sent as off but stored as
        // given. 0, 23 and 0xff are always sent. Both settings are stored only after success.
        CommandManager.setLongSit(configuration == 1, minutes, 0, 23, (byte) 0xff, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean success) {
                if (success) {
                    SettingsStore.setSedentaryTime(minutes);
                    SettingsStore.setSedentaryRemind(configuration);
                }
            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    protected void setScreenOrientation(final boolean on) {
        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
        } else if (CommandManager.getCurrentFWVersion() < 16218) {
            DebugLog.logTagged(TAG, "not support this feature !!!");
        } else {
            if (isBusy()) {
                EventBus.getDefault().post(new HandleEvent(92));
            } else {
                sendDisplaySwitch(on);
            }
        }
    }

    private void sendDisplaySwitch(final boolean on) {
        // true sends 0x00 and false sends 0x01, the same mapping onDisplaySwitchReturn reads back.
        int status = on ? 0x00 : 0x01;

        CommandManager.sendDisplaySwitchSetting(status, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean success) {
                if (success) {
                    SettingsStore.setScreenOrientation(on);
                } else if (!syncing) {
                    EventBus.getDefault().post(new HandleEvent(89));
                }
            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    protected void readBattery() {
        // Sent only when logged in and skipped without an event otherwise. The level arrives
        // through onBatteryRead as event 58.
        if (state == 2) {
            CommandManager.readBatteryLevel(new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                    EventBus.getDefault().post(new HandleEvent(65));
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void set24HourTimeSystem(boolean is24Hour) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void deleteBandData() {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setScreenSleep(int seconds) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void sendCallEnded() {
        // Event 65 if not logged in. Otherwise the call-rejected notice is sent and its result
        // ignored.
        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
        } else {
            CommandManager.sendCallRejectNotifyInfo(new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void sendNotificationTitle(String nameOrNumber, int notificationType) {

        // notificationType is not used here, and the text always goes out as a call notice.
        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
        } else {
            DebugLog.logTagged(TAG, "sendNumberToBle >>>>> name or number >>>>>> " + nameOrNumber);

            CommandManager.sendCallNotifyInfo(nameOrNumber, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void unbind() {
        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {
            // Auto-connect stops first. Every stored band setting is then reset (device type -1,
            // empty address, alarms zeroed) before the band is told to unbind, and the reply is
            // ignored.
            connectManager.stopAutoConnect();

            SettingsStore.setDeviceType(-1);
            SettingsStore.setAddress("");
            SettingsStore.setCallRemind(false);
            SettingsStore.setRemind(false);
            SettingsStore.setSedentaryRemind(0);
            SettingsStore.setLightOnScreen(false);
            SettingsStore.setScreenOrientation(false);
            SettingsStore.setFirstAlarmStatus(false);
            SettingsStore.setFirstAlarmMinute(0);
            SettingsStore.setFirstAlarmPeriod(0);
            SettingsStore.setFirstAlarmHour(0);
            SettingsStore.setSecondAlarmStatus(false);
            SettingsStore.setSecondAlarmPeriod(0);
            SettingsStore.setSecondAlarmHour(0);
            SettingsStore.setSecondAlarmMinute(0);
            SettingsStore.setThirdAlarmStatus(false);
            SettingsStore.setThirdAlarmPeriod(0);
            SettingsStore.setThirdAlarmHour(0);
            SettingsStore.setThirdAlarmMinute(0);
            SettingsStore.setSupportBloodPressure(false);

            connectManager.unbind(new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void sendNotificationText(String content, int notificationType) {

        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
        } else {
            // One callback is shared by the three sends and ignores all results.
            SendCommandCallback commandCallback = new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onError(Throwable throwable) {
                }
            };
            // Types 1 and 2 are sent as is, 3 is sent as 4, and any other type is dropped.
            switch (notificationType) {
                case 1:
                    CommandManager.sendOtherNotifyInfo(1, content, commandCallback);
                    break;
                case 2:
                    CommandManager.sendOtherNotifyInfo(2, content, commandCallback);
                    break;
                case 3:
                    CommandManager.sendOtherNotifyInfo(4, content, commandCallback);
                    break;
            }
        }
    }

    @Override
    protected void setDndEndTime(int dndEndTime) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setDndStartTime(int dndStartTime) {
        DebugLog.logTagged(TAG, "not support this feature !!!");
    }

    @Override
    protected void setDeviceName(final String name) {

        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
        } else {

            // The name is stored under the current address and announced with event 51 before the
            // command is sent, so local state changes even if the send fails.
            SettingsStore.setValue(SettingsStore.getAddress(), name);

            EventBus.getDefault().post(new HandleEvent(51, name));

            CommandManager.setDeviceName(name, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                    EventBus.getDefault().post(new HandleEvent(65));
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void requestFirmwareVersion() {
        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
        } else {
            if (isBusy()) {
                EventBus.getDefault().post(new HandleEvent(63));
            } else {
                // The reply comes through onVersionRead as events 67 and 87.
                CommandManager.readDfuVersion(new SendCommandCallback() {
                    @Override
                    public void onCommandSend(boolean success) {
                    }

                    @Override
                    public void onDisconnected() {
                        EventBus.getDefault().post(new HandleEvent(65));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
            }
        }
    }

    @Override
    protected void startFirmwareUpdate() {
        // Checks run in this order: logged in (else 65), battery known (-1 gives 83), battery at
        // least 40 (39 gives 73, 40 passes). A stored path then decides between downloading and
        // starting OTA.
        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
        } else {
            int batteryLevel = CommandManager.getBatteryLevel();
            if (batteryLevel == -1) {
                EventBus.getDefault().post(new HandleEvent(83));
            } else {
                if (batteryLevel < 40) {
                    EventBus.getDefault().post(new HandleEvent(73));
                } else {
                    if (firmwarePath == null || firmwarePath.isEmpty()) {
                        // Set before downloading, so isFirmwareUpdating is true during the
                        // download. downloadComplete starts OTA only when firmwareDownloadMode is
                        // false.
                        firmwareUpdating = true;
                        CommandManager.downloadFirmware();
                    } else {
                        if (otaProxy == null) {
                            EventBus.getDefault().post(new HandleEvent(110));
                        } else {
                            // firmwareUpdating marks an update in progress, and only when OTA
                            // actually starts. isFirmwareUpdating returns this flag.
                            if (CommandManager.startOTA(otaProxy, firmwarePath)) {
                                firmwareUpdating = true;
                            } else {
                                EventBus.getDefault().post(new HandleEvent(33));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setCallRemind(boolean enabled) {
        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {
            sendNotifyMode(enabled);
        }
    }

    private void sendNotifyMode(final boolean enabled) {
        // enabled sends mode 1 and disabled sends 2. The flag is stored only after the band
        // accepts.
        CommandManager.setNotifyMode(enabled ? 1 : 2, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean success) {
                if (success) {
                    SettingsStore.setCallRemind(enabled);
                }
            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    protected void startAutoConnect() {
        DebugLog.logTagged(TAG, "start auto connect >>>>>>");
        connectManager.startAutoConnect();
    }

    @Override
    protected void stopAutoConnect() {
        connectManager.stopAutoConnect();
    }

    private boolean isBusy() {
        // Busy means only that a history sync is running.
        return syncing ;
    }

    private void refreshTodaySteps() {
        try {
            // Waits 100 ms on the caller's thread before reading today's HistoryData. A missing
            // record gives zeros.
            Thread.sleep(100);
        } catch (final InterruptedException throwable) {
            throwable.printStackTrace();
        }

        HistoryData data = DataManager.getInstance().getHistoryData(DateUtils.getCurrentDay());

        long totalSteps = 0;
        float totalDistance = 0;
        float totalCalories = 0;
        if (data != null) {
            totalSteps = data.getWalkCount();
            totalDistance = data.getDistance();
            totalCalories = data.getCalories();
        }

        // Steps and calories are cast to int when stored, so 85.7 calories are stored as 85, while
        // the Step event keeps the float.
        SettingsStore.saveStepSummary((int)totalSteps, (int) totalCalories, totalDistance);

        Step step = new Step(totalSteps, totalDistance, totalCalories);

        EventBus.getDefault().post(new HandleEvent(26, step));
    }

    private void sendTodaySteps() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        HistoryData historyData = DataManager.getInstance().getHistoryData(DateUtils.getCurrentDay());

        long totalStepCount = 0;
        long totalCalories = 0;
        float totalDistance = 0;

        if (historyData != null) {
            totalStepCount = historyData.getWalkCount();
            // Calories are scaled by 1000 and cut, and distance is scaled by 1000 and rounded.
            // Example: 3.25 calories become 3250 and a distance of 1.25 becomes 1250.
            totalCalories = (long) (historyData.getCalories() * 1000);
            totalDistance = historyData.getDistance();
        }

        CommandManager.sendSyncTodayStepCommand(totalStepCount, totalCalories, Math.round(totalDistance * 1000), new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean success) {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });

        // The offset record for the current moment is sent only when one exists. The first two
        // arguments are always 0.
        SportOffsetRecord r = DataManager.getInstance().getSportOffsetRecord(DateUtils.getCurrentDay(), DateUtils.now());
        if (r != null) {
            CommandManager.sendSyncTodayNearlyOffsetStepCommand(0, 0, r.getOffset(), (int)r.getStepCount(), r.getDistance(), new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void startBloodPressureTest() {
        // The same busy and lost-link events as the other guarded commands. Readings arrive
        // through onBloodPressureDataReceived.
        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {
            CommandManager.readBPValue(new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                    EventBus.getDefault().post(new HandleEvent(65));
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void stopBloodPressureTest() {
        if (isBusy()) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {
            CommandManager.stopReadBPValue(new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                    EventBus.getDefault().post(new HandleEvent(65));
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    private void requestFunctions() {
        CommandManager.setFunctionsRequest(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean success) {
                // Any send result resets both support flags to false, and the band's onFunctions
                // reply sets them again. A band that never replies leaves them off.
                DebugLog.logTagged(TAG, "request functions status >>>> " + success);

                SettingsStore.setSupportBloodPressure(false);
                SettingsStore.setWechatSupported(false);
            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }

            @Override
            public void onError(Throwable throwable) {
                // On error only the blood-pressure flag is reset.
                SettingsStore.setSupportBloodPressure(false);
            }
        });
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isFirmwareUpdating() {
        // Returns the firmware-update flag, not the history-sync flag.
        return firmwareUpdating;
    }

    private void checkFirmware(boolean download) {

        if (isBusy()) {
            // The busy event is posted only for user-initiated checks. Download-mode checks fail
            // without any event. A refused call leaves the mode of a check still pending.
            if (!download) EventBus.getDefault().post(new HandleEvent(63));
            return;
        }

        // The mode stored here is read by every later firmware reply, so a second check made
        // before the first reply changes how that reply is handled.
        firmwareDownloadMode = download;

        // Event 69 is posted for user checks only.
        if (!firmwareDownloadMode) EventBus.getDefault().post(new HandleEvent(69));

        // A version of -1 means none has been read yet: a user check posts 93 and a login check
        // does nothing. Otherwise the request carries the profile's object id, and a login check
        // also posts 102.
        if (CommandManager.getCurrentFWVersion() != -1) {
            CommandManager.checkNewFirmwareVersion("5.4.8", DataManager.getInstance().getUserProfile().getObjectId(), "iMCO", "k9");

            if (firmwareDownloadMode) EventBus.getDefault().post(new HandleEvent(102));

        } else {
            if (!firmwareDownloadMode) EventBus.getDefault().post(new HandleEvent(93));
        }
    }

    @Override
    public boolean isBloodPressureSupported() {
        // Reads the value stored by onFunctions or requestFunctions, so it keeps its last value
        // after a disconnect until unbind resets it.
        return SettingsStore.isSupportBloodPressure();
    }

    @Override
    public boolean isWechatSupported() {
        return SettingsStore.isWechatSupported();
    }

    @Override
    public void sendIncomingCall(String number, String name) {

        if (state != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
        } else {
            DebugLog.logTagged(TAG, "sendNumberToBle >>>>> name  >>>>>> " + name + " number >>>>> " + name);

            // Only the name is sent, and the number is not used.
            CommandManager.sendCallNotifyInfo(name, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean success) {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

}
