/*
 * Drives a wristband over BLE through the yc.pedometer SDK as a lazily created singleton. The
 * constructor wires SDK listeners, a broadcast receiver and a service-ready callback; once the
 * service is up, the class reconnects on a 15 s poll and turns SDK callbacks into HandleEvent
 * posts on EventBus. Traffic is kept in order in two ways. syncTasks holds deferred commands that
 * processSyncQueue starts one at a time, each advanced by the OnResult case of the step before.
 * Setting changes use a single slot, currentAction, or wait as ids in actionQueue. Setters park
 * their value in a field, and onWriteSucceeded copies it into SettingsStore once the band
 * acknowledges the write.
 */
package com.beltedex.cocoband.mvp.model.remote.device;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.RankListEvent;
import com.beltedex.cocoband.mvp.model.bean.Step;
import com.beltedex.cocoband.mvp.model.entity.BleDevice;
import com.beltedex.cocoband.mvp.model.entity.DNDSettings;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.util.SettingsPrefs;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.UserProfile;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.BloodPressureChangeListener;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.DeviceScanInterfacer;
import com.yc.pedometer.sdk.ICallback;
import com.yc.pedometer.sdk.OnServerCallbackListener;
import com.yc.pedometer.sdk.RateChangeListener;
import com.yc.pedometer.sdk.ServiceStatusCallback;
import com.yc.pedometer.sdk.SleepChangeListener;
import com.yc.pedometer.sdk.StepChangeListener;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.update.Updates;
import com.yc.pedometer.utils.CalendarUtils;
import com.yc.pedometer.utils.GetFunctionList;
import com.yc.pedometer.utils.GlobalVariable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

class UTEService extends BaseDeviceService {

    /**
     * Created by getInstance on first call and returned by every later call, so the listeners and
     * receiver wired in the constructor are set up once.
     */
    private static UTEService instance;
    /**
     * Null until the SDK reports its service ready in registerServiceCallback; startRssiPolling
     * dereferences it, so polling must start only after that assignment.
     */
    private BluetoothLeService bleService;
    /**
     * Set once the SDK service is up; autoConnectTask does nothing until then, even when
     * startAutoConnect has already scheduled it.
     */
    private static boolean serviceReady = false;
    /**
     * FIFO of deferred band commands for one sync run. Nothing drains it by itself:
     * processSyncQueue removes and starts the head, and it is called again from the OnResult case
     * of each finished step.
     */
    private static final Queue<Observable> syncTasks = new LinkedBlockingQueue<Observable>();
    /**
     * Ids of setting changes waiting for the slot. Each busy setter call adds its id again, so
     * duplicates are possible. executeNextAction reads the parked field when the id comes up, so
     * every copy sends the latest value, not the one current when it was queued.
     */
    private static final Queue<Integer> actionQueue = new LinkedBlockingQueue<Integer>();
    /**
     * One Handler shared by the sync timeout, the 2 s action release, the scan stop and the
     * connect timeout. Several paths call removeCallbacksAndMessages(null) on it, which cancels
     * all of these together, not just the caller's own post.
     */
    private static Handler mainHandler = new Handler();
    /**
     * True from the first sync task until the queue drains or the 35 s timeout fires.
     */
    private boolean syncing;
    /**
     * This field and those below hold values parked by the setters until the band acknowledges
     * them. executeNextAction sends a queued id from them, and onWriteSucceeded persists them.
     */
    private boolean is24Hour;
    private int unitPref;
    private boolean lightOnScreen;
    private boolean hvScreenControl;
    private boolean messageRemind;
    private boolean vibrationRemind;
    private boolean screenRemind;
    private boolean dndScheduled;
    private boolean timingRateTest;
    private boolean highRateRemind;
    /**
     * Alarm fields for alarm numbers 1 to 3, filled by setAlarmClock. Repeat patterns are kept as
     * int here and narrowed to byte when sent.
     */
    private int screenSleep, alarm1Hour, alarm1Minute, alarm1Repeat, alarm2Hour, alarm2Minute, alarm2Repeat,
            alarm3Hour, alarm3Minute, alarm3Repeat, timingRateInterval, highRateRemindValue;
    private boolean alarm1Enabled, alarm2Enabled, alarm3Enabled;
    /**
     * The dnd times are minutes after midnight, which buildDndTask splits into hour and minute.
     */
    private int dndStartTime, dndEndTime, sedentaryRemind, sedentaryTime;
    /**
     * Set again on each connect. When true, queueStatusSync appends the full settings push; a
     * completed sync clears it.
     */
    private boolean needsInitialSync;
    /**
     * Replaced on each startAutoConnect call, so this class keeps at most one reconnect poll
     * scheduled.
     */
    private ScheduledExecutorService pollExecutor;
    private BLEServiceOperate bleOperate;
    private WriteCommandToBLE commandWriter;
    /**
     * The single action slot. -1 means free; any other value is the id of the setting write
     * awaiting acknowledgement, 8 while startSync holds it, or 25 during the content-push query.
     */
    private int currentAction = -1;
    /**
     * Receives firmware-update progress from Updates once checkFirmwareUpdate hands it over.
     */
    private final MessageHandler messageHandler = new MessageHandler();
    private boolean scanning;
    /**
     * Reference RSSI for the lost-device check. It starts at -92 and is reloaded from the
     * "rssi_max" preference on every 3 s poll, so a value held only in memory lasts until the next
     * tick.
     */
    private int maxRssi = -92;
    /**
     * Parked real-time heart-rate choice for action 27.
     */
    private boolean dynamicRate;

    /**
     * Handles messages from the BLE service. readRssi results arrive as what 10, with the value
     * under "RSSI" in the bundle. Returning false lets the Handler's own handleMessage run after
     * this callback.
     */
    private final Handler rssiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    UiUtils.showToast(" Server is busy, please try again later!");
                    break;
                case 10:
                    int rssi = msg.getData().getInt("RSSI");
                    EventBus.getDefault().post(new HandleEvent(15).setRssi(rssi));
                    // A reading weaker than the reference pulls the reference halfway towards it
                    // and persists it. For example, -92 and -100 give -192 / 2 = -96. Java integer
                    // division truncates toward zero, so -92 and -99 give -191 / 2 = -95.
                    if (rssi < maxRssi) {
                        maxRssi += rssi;
                        maxRssi /= 2;
                        SettingsPrefs.putSetting("rssi_max", maxRssi);
                    }

                    if (SettingsStore.isLostWarning()) {

                        DebugLog.logTagged("UTEService --->", "rssiMax =" + rssi);

                        // With the reference at -96, the maxRssi > 95 test is false. Readings of
                        // -92 or weaker post event 7, and readings of -90 or stronger post event
                        // 8. A reading of -91 lies between the two bounds and posts neither, so a
                        // signal resting there does not switch between the events.
                        if (rssi <= (maxRssi > 95 ? maxRssi + 2 : maxRssi + 4)) {

                            EventBus.getDefault().post(new HandleEvent(7));
                        } else if (rssi > (maxRssi > 95 ? maxRssi + 3 : maxRssi + 5)) {
                            EventBus.getDefault().post(new HandleEvent(8));
                        }
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Runs once, from getInstance. bleOperate must be fetched before registerServiceCallback
     * installs its callback; that callback later starts RSSI polling and auto-connect.
     */
    private UTEService() {

        if (commandWriter == null) {

            commandWriter = WriteCommandToBLE.getInstance(App.getContext());
        }

        if (bleOperate == null) {

            bleOperate = BLEServiceOperate.getInstance(App.getContext());
        }

        registerBleReceiver();
        registerServiceCallback();
        initDataListeners();
        // The day check runs at construction, which happens once per process because the instance
        // is kept.
        judgeNewDay();

    }

    /**
     * Creates the instance on first use under the class lock; once it exists, callers return it
     * without locking.
     */
    static UTEService getInstance() {
        if (instance == null) {
            synchronized (UTEService.class) {
                if (instance == null) {
                    instance = new UTEService();
                }
            }
        }
        return instance;
    }

    @Override
    protected void findBand() {
        DebugLog.logTagged("UTEService --->", "action >>>>> " + currentAction);
        // The find command goes out only while no setting write holds the slot; otherwise the
        // caller gets event 63 and nothing is sent.
        if (currentAction == -1) {
            commandWriter.findBand(2);
        } else {
            EventBus.getDefault().post(new HandleEvent(63));
        }
    }

    /**
     * deleteBandData is refused with event 63 while a sync is in progress, because the delete
     * command would be mixed into the sync exchange.
     */
    @Override
    protected void deleteBandData() {
        if (!syncing) {
            commandWriter.deleteDevicesAllData();
        } else {
            EventBus.getDefault().post(new HandleEvent(63));
        }
    }

    @Override
    protected void unbind() {
        // Polling stops first so that a tick cannot reconnect part way through. With the address
        // cleared, startAutoConnect and autoConnectTask both return early, so the startAutoConnect
        // call made by OnResult 19 after this disconnect schedules nothing.
        stopAutoConnect();
        SettingsStore.saveStepSummary(0, 0, 0.0F);
        SettingsStore.setAddress("");
        SettingsStore.setPaired(false);
        SettingsStore.setDeviceType(-1);
        bleOperate.disConnect();
    }

    @Override
    protected void startAutoConnect() {
        // Returns without touching an existing poll when no address is stored or BLE is
        // unsupported or off.
        if (SettingsStore.getAddress().isEmpty() || !bleOperate.isSupportBle4_0() ||
                !bleOperate.isBleEnabled()) {
            return;
        }
        // The old poll is shut down before a new one is created, so this class does not run two
        // pollers together.
        if (pollExecutor != null && !pollExecutor.isShutdown()) {
            pollExecutor.shutdownNow();
        }
        pollExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first tick runs at once, then every 15 s on the executor's own thread rather than
        // the main thread. From there, connect posts its timeout to mainHandler.
        pollExecutor.scheduleAtFixedRate(autoConnectTask, 0L, 15000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the 15 s reconnect polling that startAutoConnect set up.
     */
    @Override
    protected void stopAutoConnect() {
        if (pollExecutor != null && !pollExecutor.isShutdown()) {
            pollExecutor.shutdownNow();
        }
    }

    @Override
    protected void startHeartRateTest() {

        // Not gated by the action slot or the sync flag. The wrapped source never signals its
        // observer; it only runs the write once, 50 ms later, on the computation scheduler that
        // delaySubscription uses by default.
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendRateTestCommand(2);
            }
        });
        task.delaySubscription(50, TimeUnit.MILLISECONDS).subscribe();
    }

    @Override
    protected void stopHeartRateTest() {

        // Same 50 ms deferred write as startHeartRateTest, with command 3 instead of 2.
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendRateTestCommand(3);
            }
        });
        task.delaySubscription(50, TimeUnit.MILLISECONDS).subscribe();
    }

    @Override
    public boolean isSyncing() {
        return this.syncing;
    }

    /**
     * The SDK's result callbacks, attached to the BLE service in registerServiceCallback. Only
     * OnResult and onCharacteristicWriteCallback act; the other overrides ignore their calls.
     */
    private final ICallback bleCallback = new ICallback() {
        @Override
        public void OnDataResult(boolean b, int action, byte[] datas) {

        }

        @Override
        public void OnResult(boolean success, int action) {
            DebugLog.logTagged("UTEService --->", "OnResult: " + success + " status : " + action);
            switch (action) {
                case 2:
                    // Step data is saved before the next step starts.
                    DataManager.getInstance().saveStepData();
                    processSyncQueue();
                    DebugLog.logFromObject(this, "peripheral sync step ok");
                    break;

                case 5:
                    // Sleep is the one step whose save follows processSyncQueue. The day-synced
                    // flag is set only once the current time passes DateUtils.getThresholdTime(),
                    // and judgeNewDay clears it on a new day.
                    processSyncQueue();
                    DataManager.getInstance().saveSleepData();
                    DebugLog.logFromObject(this, "peripheral sync sleep ok");
                    if (System.currentTimeMillis() > DateUtils.getThresholdTime()) {
                        SettingsStore.setDaySynced(true);
                    }
                    break;

                case 6:
                    DebugLog.logFromObject(this, "peripheral sync time ok");
                    // A successful time set is what starts a sync here; reaching the connected
                    // state (case 20) does not call startSync.
                    startSync();
                    break;

                case 7:
                    DebugLog.logFromObject(this, "peripheral sync ble version ok");
                    processSyncQueue();
                    break;

                case 8:
                    processSyncQueue();
                    DebugLog.logFromObject(this, "peripheral set step length weight ok");
                    EventBus.getDefault().post(new HandleEvent(4));
                    break;

                case 10:
                    DebugLog.logTagged("UTEService --->", "peripheral read battery ok >>>>>>");
                    processSyncQueue();
                    break;

                case 12:
                    DebugLog.logTagged("UTEService --->", "send in call or sms name ok >>>>>");
                    break;

                case 13:
                    DebugLog.logTagged("UTEService --->", "send in call number ok >>>>>");
                    break;

                // Results 15, 16, 17, 36 and 37 are answered with a further vibration or
                // stop-vibration command, sent outside the action slot.
                case 15:
                    buildStopVibrationTask().subscribe();
                    break;

                case 16:
                case 17:
                    buildVibrationTask(1).subscribe();
                    break;

                case 18:
                    DebugLog.logTagMessage("UTEService --->", "write peripheral failed");
                    // Posts event 9, the same event onSyncTimeout posts.
                    EventBus.getDefault().post(new HandleEvent(9));
                    break;

                // Disconnect: onStateChanged(0) empties both queues and frees the slot.
                // startAutoConnect then restarts the 15 s reconnect polling.
                case 19:
                    DebugLog.logFromObject(this, "peripheral disconnected >>>>>> ");
                    state = 0;
                    onStateChanged(0);
                    EventBus.getDefault().post(new HandleEvent(0));
                    startAutoConnect();
                    break;

                case 20:
                    // onStateChanged(2) stops the reconnect poll and clears mainHandler, which
                    // also cancels the 8 s timeout posted by connect. The firmware flag is cleared
                    // here as well as by update message 102.
                    DebugLog.logFromObject(this, "peripheral connected >>>>>> ");
                    state = 2;
                    onStateChanged(2);
                    firmwareUpdating = false;
                    EventBus.getDefault().post(new HandleEvent(1));
                    break;

                case 21:
                    processSyncQueue();
                    EventBus.getDefault().post(new HandleEvent(66));
                    break;

                case 23:
                    // Heart rate is the last status step, so RankListEvent 0 follows its save.
                    DataManager.getInstance().saveRateData();
                    processSyncQueue();
                    DebugLog.logFromObject(this, "peripheral sync heart rate ok");
                    EventBus.getDefault().post(new RankListEvent(0));
                    break;

                case 24:
                    EventBus.getDefault().post(new HandleEvent(20));
                    break;

                case 25:
                    // Outside a sync, processSyncQueue finds the queue empty and syncing false,
                    // and does nothing. The stored status comes from the result code itself, 1 for
                    // 25 and 0 for 26, not from the parked sedentaryRemind.
                    processSyncQueue();
                    DebugLog.logFromObject(this, "peripheral set sedentary remind open ok");
                    SettingsStore.setSedentaryRemind(1);
                    break;

                case 26:
                    processSyncQueue();
                    DebugLog.logFromObject(this, "peripheral set sedentary remind close ok");
                    SettingsStore.setSedentaryRemind(0);
                    break;

                case 27:
                    processSyncQueue();
                    DebugLog.logFromObject(this, "peripheral set metric ok");
                    break;

                case 28:
                    processSyncQueue();
                    DebugLog.logFromObject(this, "peripheral set inch  ok");
                    break;

                case 29:
                    DebugLog.logTagged("UTEService --->", "peripheral set first alarm clock ok");
                    processSyncQueue();
                    break;

                case 30:
                    DebugLog.logTagged("UTEService --->", "peripheral set second alarm clock ok");
                    processSyncQueue();
                    break;

                case 31:
                    DebugLog.logTagged("UTEService --->", "peripheral set third alarm clock ok");
                    processSyncQueue();
                    break;

                case 36:
                    buildVibrationTask(2).subscribe();
                    break;

                case 37:
                    buildVibrationTask(5).subscribe();
                    break;

                case 38:
                    DebugLog.logFromObject(this, "peripheral support content push");
                    // The only place content-push support becomes true; checkContentPush clears it
                    // before asking.
                    SettingsStore.setSupportPushContent(true);
                    break;

                case 48:
                    EventBus.getDefault().post(new HandleEvent(95));
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onSportsTimeCallback(boolean b, String s, int i, int i1) {

        }

        @Override
        public void onControlDialCallback(boolean b, int i, int i1) {

        }

        @Override
        public void onQueryDialModeCallback(boolean b, int i, int i1, int i2) {

        }

        @Override
        public void onIbeaconWriteCallback(boolean b, int i, int i1, String s) {

        }

        @Override
        public void onCharacteristicWriteCallback(int i) {
            DebugLog.logTagged("UTEService --->", "onCharacteristicWriteCallback " + i);
            // GATT_SUCCESS is 0; any other status counts as a failed write.
            if (i == android.bluetooth.BluetoothGatt.GATT_SUCCESS) {//写成功
                onWriteSucceeded();
            } else {
                onWriteFailed();
            }
        }
    };

    /**
     * Returns at once during a sync, so sync writes never touch the slot or actionQueue. The
     * switch persists whichever parked value matches currentAction when the acknowledgement
     * arrives. If the 2 s release freed the slot and a newer id took it first, the newer id's
     * value is the one stored.
     */
    private void onWriteSucceeded() {
        if (syncing) return;
        // Cancels every pending post of clearActionTask, so no leftover 2 s release can free the
        // next action early.
        mainHandler.removeCallbacks(clearActionTask);
        DebugLog.logTagged("UTEService --->", "action >>>>>> " + currentAction);
        switch (currentAction) {
            case 0:
                SettingsStore.setLightOnScreen(lightOnScreen);
                EventBus.getDefault().post(new HandleEvent(39));
                break;
            case 1:

                // Action 1 stores only the time; the status is stored by action 2 or by sedentary
                // results 25 and 26.
                SettingsStore.setSedentaryTime(sedentaryTime);
                break;
            case 2:

                SettingsStore.setSedentaryRemind(sedentaryRemind);
                break;
            case 3:

                SettingsStore.setScreenSleep(screenSleep);
                EventBus.getDefault().post(new HandleEvent(34));
                break;
            case 4:

                SettingsStore.setFirstAlarmHour(alarm1Hour);
                SettingsStore.setFirstAlarmMinute(alarm1Minute);
                SettingsStore.setFirstAlarmPeriod(alarm1Repeat);
                SettingsStore.setFirstAlarmStatus(alarm1Enabled);
                EventBus.getDefault().post(new HandleEvent(38));
                break;
            case 5:
                SettingsStore.setSecondAlarmHour(alarm2Hour);
                SettingsStore.setSecondAlarmMinute(alarm2Minute);
                SettingsStore.setSecondAlarmPeriod(alarm2Repeat);
                SettingsStore.setSecondAlarmStatus(alarm2Enabled);
                EventBus.getDefault().post(new HandleEvent(38));
                break;
            case 6:
                SettingsStore.setThirdAlarmHour(alarm3Hour);
                SettingsStore.setThirdAlarmMinute(alarm3Minute);
                SettingsStore.setThirdAlarmPeriod(alarm3Repeat);
                SettingsStore.setThirdAlarmStatus(alarm3Enabled);
                EventBus.getDefault().post(new HandleEvent(38));
                break;
            case 7:

                SettingsStore.setScreenOrientation(hvScreenControl);
                break;
            case 9:

                SettingsStore.set24HourTimeSystem(is24Hour);
                break;

            case 15:

                SettingsStore.setDndMessageRemind(messageRemind);
                EventBus.getDefault().post(new HandleEvent(47));
                break;
            case 16:

                SettingsStore.setDndScreenRemind(screenRemind);
                EventBus.getDefault().post(new HandleEvent(48));
                break;

            case 17:
                EventBus.getDefault().post(new HandleEvent(49));
                SettingsStore.setDndVibrationRemind(vibrationRemind);
                break;

            case 18:
                SettingsStore.setDndScheduled(dndScheduled);
                EventBus.getDefault().post(new HandleEvent(46, dndScheduled));
                break;
            case 19:
                SettingsStore.setDndStartTime(dndStartTime);
                EventBus.getDefault().post(new HandleEvent(40));
                break;
            case 20:
                SettingsStore.setDndEndTime(dndEndTime);
                EventBus.getDefault().post(new HandleEvent(41));
                break;

            case 21:

                SettingsStore.setHighRateRemind(highRateRemind);
                EventBus.getDefault().post(new HandleEvent(42, highRateRemind));
                break;

            case 22:

                SettingsStore.setHighRateRemindValue(highRateRemindValue);
                EventBus.getDefault().post(new HandleEvent(43, highRateRemindValue));
                break;

            case 23:
                SettingsStore.setScheduleMeasure(timingRateTest);
                EventBus.getDefault().post(new HandleEvent(44, timingRateTest));
                break;

            case 24:
                SettingsStore.setScheduleMeasureTime(timingRateInterval);
                EventBus.getDefault().post(new HandleEvent(45, timingRateInterval));
                break;

            case 25:
                // The content-push query was written; support is set by the band's answer
                // (OnResult 38), not by this acknowledgement.
                break;

            case 27:
                SettingsStore.setRealTimeRate(dynamicRate);
                break;

            // Ids 8, 14 and 26 have nothing to store here; they reach default and only release the
            // slot.
            default:
                break;
        }

        // Frees the slot and starts the next queued id. This is the usual way actionQueue drains,
        // because clearActionTask frees the slot without sending anything.
        setCurrentAction(-1);
        executeNextAction();
    }


    /**
     * Frees the slot without persisting, so SettingsStore keeps the old value while the parked
     * field holds the rejected one. Queued ids still go out unless a sync is running.
     */
    private void onWriteFailed() {

        setCurrentAction(-1);
        if (!syncing) executeNextAction();
    }

    /**
     * On disconnect, queued and unacknowledged setting changes are dropped, not replayed after
     * reconnect. The sync flag is cleared, but the 35 s timeout may still be pending on
     * mainHandler.
     */
    private void onStateChanged(int newState) {
        if (newState == 0) {
            clearSyncQueue();
            setSyncing(false);
            clearActionQueue();
            setCurrentAction(-1);
        } else if (newState == 2) {
            stopAutoConnect();
            mainHandler.removeCallbacksAndMessages(null);
            // True only for a connect made while no address is stored. autoConnectTask returns
            // early in that case, so it never triggers the full settings push.
            needsInitialSync = SettingsStore.getAddress().isEmpty();
        }
    }

    private void clearActionQueue() {

        actionQueue.clear();
    }

    private void setSyncing(boolean sync) {

        syncing = sync;
    }

    @Override
    protected void startSync() {
        DebugLog.logTagged("UTEService --->", "start sync >>>>>>>>>>");
        queueStatusSync();
        setCurrentAction(8);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSyncTimeout();
            }
        }, 35000L);
        processSyncQueue();
    }


    /**
     * Drops the remaining tasks and records the sync time as if the run had finished. The
     * content-push check, DND push, battery read and queued settings that a normal finish triggers
     * are skipped. Ids left in actionQueue wait for the next setter or acknowledgement.
     */
    private void onSyncTimeout() {

        syncTasks.clear();
        setSyncing(false);
        EventBus.getDefault().post(new HandleEvent(9));
        SettingsStore.setSyncTime(System.currentTimeMillis());
        setCurrentAction(-1);
    }

    /**
     * Each step moves on only through its own OnResult case: version 7, unit 27 or 28, profile 8,
     * steps 2, sleep 5, rate 23. A step whose result never arrives stalls the run until the
     * timeout.
     */
    private void queueStatusSync() {
        enqueueSync(buildVersionRequestTask());
        enqueueSync(createUnitTask());
        queueProfileSync();
        enqueueSync(createStepSyncTask());
        enqueueSync(createSleepSyncTask());
        enqueueSync(createRateSyncTask());

        // The full push re-sends the profile and the unit, so on such a connect both go to the
        // band twice.
        if (needsInitialSync) {
            queueAllSettings();

        }
    }

    /**
     * Without a profile nothing is queued and the sync moves straight to steps. Unit 0 values are
     * sent as they are; any other unit is converted first. The int casts truncate, so 170.9 cm
     * goes as 170. The walk target fills the steps-target argument even though the local is named
     * stepLen.
     */
    private void queueProfileSync() {
        UserProfile userProfile = DataManager.getInstance().getUserProfile();
        if (userProfile != null) {
            int unit = userProfile.getUnit() == 0 ? 0 : 1;
            double height = userProfile.getHeight();
            double weight = userProfile.getWeight();
            if (unit == 1) {
                height = UiUtils.feetToCm((float) height);
                weight = UiUtils.poundsToKg((float) weight);
            }
            int stepLen = userProfile.getWalkTarget();
            // All values are read now, when the task is queued, not when it runs.
            enqueueSync(buildUserProfileTask((int) height, (int) weight, SettingsStore.getScreenSleep(), stepLen,
                    SettingsStore.isLightOnScreen(), SettingsStore.isHighRateRemind(), SettingsStore.getHighRateRemindValue()));
        }
    }

    // the action is released after 2 s even if the band does not answer
    private void setCurrentAction(int action) {
        DebugLog.logTagged("UTEService --->", "execute action >>>>> " + action);
        currentAction = action;
        // Every call posts another release, -1 included, and earlier posts stay pending. The slot
        // is freed by whichever pending post fires first: an id claimed 1 s after an earlier post
        // can be released after only 1 s.
        mainHandler.postDelayed(clearActionTask, 2000L);
    }

    /**
     * Uses the same profile conversion as queueProfileSync, then adds the sedentary settings, the
     * three alarms and the unit, all read from SettingsStore when queued.
     */
    private void queueAllSettings() {
        UserProfile userProfile = DataManager.getInstance().getUserProfile();
        if (userProfile != null) {
            int unit = userProfile.getUnit() == 0 ? 0 : 1;
            double height = userProfile.getHeight();
            double weight = userProfile.getWeight();
            if (unit == 1) {
                height = UiUtils.feetToCm((float) height);
                weight = UiUtils.poundsToKg((float) weight);
            }
            int stepLen = userProfile.getWalkTarget();
            enqueueSync(buildUserProfileTask((int) height, (int) weight, SettingsStore.getScreenSleep(), stepLen,
                    SettingsStore.isLightOnScreen(), SettingsStore.isHighRateRemind(), SettingsStore.getHighRateRemindValue()));

            enqueueSync(buildSedentaryTask(SettingsStore.getSedentaryRemind(), SettingsStore.getSedentaryTime()));

            boolean alarmOn = SettingsStore.isFirstAlarmStatus();
            // The cast keeps only the low eight bits of the stored period.
            byte repeat1 = (byte) SettingsStore.getFirstAlarmPeriod();
            enqueueSync(buildSetAlarmTask(1, SettingsStore.getFirstAlarmHour(), SettingsStore.getFirstAlarmMinute(), repeat1, alarmOn));

            alarmOn = SettingsStore.isSecondAlarmStatus();
            byte repeat2 = (byte) SettingsStore.getSecondAlarmPeriod();
            enqueueSync(buildSetAlarmTask(2, SettingsStore.getSecondAlarmHour(), SettingsStore.getSecondAlarmMinute(), repeat2, alarmOn));

            alarmOn = SettingsStore.isThirdAlarmStatus();
            byte repeat3 = (byte) SettingsStore.getThirdAlarmPeriod();
            enqueueSync(buildSetAlarmTask(3, SettingsStore.getThirdAlarmHour(), SettingsStore.getThirdAlarmMinute(), repeat3, alarmOn));

            enqueueSync(createUnitTask());
        }
    }

    private Observable buildSendKeyReadTask() {

        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendKeyReadIsHasContentPush();
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private void resetContentPushSupport() {
        SettingsStore.setSupportPushContent(false);
    }

    /**
     * Support is cleared first so that only a fresh OnResult 38 can set it. The slot is claimed as
     * 25 without checking whether it is free, which works because processSyncQueue calls this
     * right after releasing the slot.
     */
    private void checkContentPush() {
        resetContentPushSupport();
        setCurrentAction(25);
        buildSendKeyReadTask().subscribe();
    }

    /**
     * Sends the head id only when the slot is free. Each branch rebuilds its command from the
     * parked fields, and some from SettingsStore, at this moment.
     */
    private void executeNextAction() {
        if (currentAction != -1 || actionQueue.isEmpty()) {
            return;
        }

        setCurrentAction(actionQueue.remove());

        switch (currentAction) {

            case 0:

                buildLightOnScreenTask(lightOnScreen).subscribe();
                break;
            case 1:

                // Action 1 pairs the parked time with the stored status; action 2 below does the
                // reverse.
                buildSedentaryTask(SettingsStore.getSedentaryRemind(), sedentaryTime).subscribe();
                break;
            case 2:

                // This local hides the sedentaryTime field. Action 2 sends the newly chosen status
                // together with the stored time, while action 1 sends the stored status with the
                // new time held in the field.
                int sedentaryTime = SettingsStore.getSedentaryTime();
                buildSedentaryTask(sedentaryRemind, sedentaryTime).subscribe();
                break;
            case 3:

                buildScreenSleepTask(screenSleep).subscribe();
                break;
            case 4:

                buildSetAlarmTask(1, alarm1Hour, alarm1Minute, (byte) alarm1Repeat, alarm1Enabled).subscribe();
                break;
            case 5:
                buildSetAlarmTask(2, alarm2Hour, alarm2Minute, (byte) alarm2Repeat, alarm2Enabled).subscribe();
                break;
            case 6:
                buildSetAlarmTask(3, alarm3Hour, alarm3Minute, (byte) alarm3Repeat, alarm3Enabled).subscribe();
                break;
            case 7:

                buildHvScreenTask(hvScreenControl).subscribe();
                break;
            case 9:

                buildHourFormatTask(is24Hour).subscribe();
                break;
            case 14:
                buildUnitTask(unitPref).subscribe();
                break;
            // The DND cases rebuild from SettingsStore at send time and override only the field
            // their id owns, so earlier acknowledged DND changes are kept.
            case 15: {

                DNDSettings dndSettings = buildDndSettings();
                dndSettings.setMessageRemindStatus(messageRemind);
                buildDndTask(dndSettings).subscribe();
            }
            break;
            case 16: {

                DNDSettings dndSettings = buildDndSettings();
                dndSettings.setScreenRemindStatus(screenRemind);
                buildDndTask(dndSettings).subscribe();
            }
            break;

            case 17: {

                DNDSettings dndSettings = buildDndSettings();
                dndSettings.setVibrationRemindStatus(vibrationRemind);
                buildDndTask(dndSettings).subscribe();
            }
            break;

            case 18: {

                DNDSettings dndSettings = buildDndSettings();
                dndSettings.setScheduledStatus(dndScheduled);
                buildDndTask(dndSettings).subscribe();
            }
            break;
            case 19: {

                DNDSettings dndSettings = buildDndSettings();
                dndSettings.setScheduledStartTime(dndStartTime);
                buildDndTask(dndSettings).subscribe();
            }
            break;
            case 20: {

                DNDSettings dndSettings = buildDndSettings();
                dndSettings.setScheduledEndTime(dndEndTime);
                buildDndTask(dndSettings).subscribe();
            }
            break;

            case 21:

                buildHeartRateRemindTask(highRateRemind).subscribe();
                break;

            case 22:

                buildHeartRateValueTask(highRateRemindValue).subscribe();
                break;

            case 23:

                buildTimingRateTestTask(timingRateTest).subscribe();
                break;

            case 24:

                buildTimingRateIntervalTask(timingRateInterval).subscribe();
                break;

            case 26:
                // The battery level comes back as a broadcast to bleReceiver, which posts event
                // 58.
                createBatteryTask().subscribe();
                break;

            case 27:
                buildDynamicRateTask(dynamicRate).subscribe();
                break;
        }

    }

    private void enqueueSync(Observable task) {
        syncTasks.add(task);
    }

    /**
     * Only frees the slot. It does not call executeNextAction, so ids left in actionQueue wait for
     * the next acknowledgement, a failed write, or a setter that finds the slot free and sends its
     * own write.
     */
    private Runnable clearActionTask = new Runnable() {
        @Override
        public void run() {
            currentAction = -1;
        }
    };

    /**
     * Sync tasks run strictly one at a time. Each OnResult for a sync step calls back here to
     * start the next one, so a step whose result never arrives stalls the chain until the 35 s
     * timeout in startSync clears it.
     */
    private void processSyncQueue() {
        if (!syncTasks.isEmpty()) {
            // Event 6 is posted before every step, not once per run.
            EventBus.getDefault().post(new HandleEvent(6));

            // syncing stays true from the first task until the queue drains. onWriteSucceeded and
            // deleteBandData look at this flag to tell sync traffic apart from setting writes.
            setSyncing(true);
            syncTasks.remove().subscribe();
            return;
        }

        // With the queue empty, syncing tells the end of a run apart from a result that arrives
        // with no sync running, which does nothing here. removeCallbacksAndMessages(null) cancels
        // the 35 s timeout together with any other pending mainHandler work.
        if (syncing) {
            mainHandler.removeCallbacksAndMessages(null);
            setSyncing(false);
            EventBus.getDefault().post(new HandleEvent(5));
            SettingsStore.setSyncTime(System.currentTimeMillis());
            // The 2 s release is scheduled again here, so the slot that startSync claimed
            // with action 8 is freed by this timer as well.
            setCurrentAction(-1);
            DebugLog.logTagged("UTEService --->", "sync completed");

            // query content push support
            checkContentPush();

            // Trace: checkContentPush holds the slot as 25, so this call queues 7, setRealTimeRate
            // queues 27 and readBattery queues 26. The DND task is subscribed directly, without
            // the slot. As acknowledgements arrive, executeNextAction sends 7, then 27, then 26.
            setScreenOrientation(SettingsStore.isScreenOrientation());
            //set heart rate auto to ble
            setRealTimeRate(SettingsStore.isRealTimeRate());
            // set dnd to ble
            buildDndTask(buildDndSettings()).subscribe();
            readBattery();
            // Later syncs on the same connection, started by each OnResult 6, skip the full
            // settings push.
            needsInitialSync = false;
        }
    }

    private void clearSyncQueue() {

        syncTasks.clear();
    }

    /**
     * Starts a BLE scan that reports only devices whose advertised name
     * matches the stored device type. The scan stops itself after timeout ms through stopScanTask.
     */
    @Override
    protected void startDeviceScan(long timeout) {
        if (!bleOperate.isSupportBle4_0()) {
            DebugLog.logFromObject(this, "not support ble 4.0");
            return;
        }
        if (!bleOperate.isBleEnabled()) {
            DebugLog.logFromObject(this, "bluetooth disabled");
            return;
        }

        // Read once when the scan starts. The listener posts event 22 for a name match only for
        // device types 0, 2 and 5, so a scan under any other type reports nothing. Devices without
        // a name are skipped.
        final int deviceType = SettingsStore.getDeviceType();

        bleOperate.setDeviceScanListener(new DeviceScanInterfacer() {
            @Override
            public void LeScanCallback(BluetoothDevice bluetoothDevice, int i) {
                String name = bluetoothDevice.getName();
                if (name == null) return;
                switch (deviceType) {
                    case 2:
                        if (name.contains("RH09") || name.contains("RB09")) {
                            EventBus.getDefault().post(new HandleEvent(22,
                                    new BleDevice(bluetoothDevice, i)));
                        }
                        break;
                    case 5:
                        if (name.contains("RB32B")) {
                            EventBus.getDefault().post(new HandleEvent(22,
                                    new BleDevice(bluetoothDevice, i)));
                        }
                        break;
                    case 0:
                        if (name.contains("MH08") || name.contains("RH08")) {
                            EventBus.getDefault().post(new HandleEvent(22,
                                    new BleDevice(bluetoothDevice, i)));
                        }
                        break;
                }
            }
        });

        if (mainHandler == null) {
            mainHandler = new Handler();
        }

        // Clears all pending mainHandler work, including a sync timeout, action releases and a
        // connect timeout, before arming the stop.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(stopScanTask, timeout);

        bleOperate.startLeScan();
        scanning = true;
    }

    /**
     * Only this timed stop posts event 21; stopDeviceScan stops without an event.
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            scanning = false;
            EventBus.getDefault().post(new HandleEvent(21));
            bleOperate.stopLeScan();
        }
    };

    @Override
    public void stopDeviceScan() {
        // With no active scan it returns before clearing mainHandler. connect relies on this
        // ordering, because it calls this before posting its own timeout.
        if (!scanning) return;
        mainHandler.removeCallbacksAndMessages(null);
        bleOperate.stopLeScan();
        scanning = false;
    }

    @Override
    public void connect(String bleAddressStr) {
        // State 1 means an attempt is pending, and a new one is refused with event 23; a live
        // connection (state 2) is dropped first.
        if (state == 1) {
            EventBus.getDefault().post(new HandleEvent(23));
        } else {
            if (state == 2) {
                bleOperate.disConnect();
            }
            // The scan is stopped before the timeout is posted, since its handler clear would
            // otherwise cancel that timeout.
            stopDeviceScan();
            state = 1;
            bleOperate.connect(bleAddressStr);
            // If the band has not connected after 8 s, the attempt is abandoned with event 57 and
            // state 0, so the next poll tick tries again. Reaching state 2 cancels this through
            // onStateChanged.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    state = 0;
                    bleOperate.disConnect();
                    EventBus.getDefault().post(new HandleEvent(57));
                }
            }, 8000L);
        }
    }

    @Override
    public void startCameraControl() {

        // Shake mode is switched directly, outside the action slot.
        commandWriter.openShakeMode();
    }

    @Override
    public void stopCameraControl() {

        commandWriter.closeShakeMode();
    }

    /**
     * Its result, OnResult 7, moves the sync on; the version string arrives separately through
     * bleReceiver.
     */
    private Observable buildVersionRequestTask() {
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendToReadBLEVersion();
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setRealTimeRate(boolean auto) {
        // The value is stored only when action 27 is acknowledged. From then on
        // SettingsStore.isRealTimeRate decides which rate readings the rate listener posts.
        dynamicRate = auto;
        if (currentAction != -1) {
            actionQueue.add(27);
            return;
        }
        setCurrentAction(27);
        buildDynamicRateTask(auto).subscribe();
    }

    private Observable buildDynamicRateTask(final boolean auto) {
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                // Real-time mode sends 2; static mode sends 1.
                commandWriter.sendKeyOpenDynamicOrStaticRate(auto ? 2 : 1);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable buildSedentaryTask(final int sedentaryRemind, final int sedentaryTime) {

        // Both values are fixed when the task is built.
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendSedentaryRemindCommand(sedentaryRemind, sedentaryTime);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Changes the sedentary reminder status (action 2) and keeps the stored
     * sedentary time.
     */
    @Override
    public void setSedentaryRemind(int sedentaryRemind) {
        this.sedentaryRemind = sedentaryRemind;
        int sedentaryTime = SettingsStore.getSedentaryTime();
        if (currentAction != -1) {
            actionQueue.add(2);
            return;
        }
        setCurrentAction(2);

        buildSedentaryTask(sedentaryRemind, sedentaryTime).subscribe();
    }

    /**
     * Changes the sedentary time (action 1) and keeps the stored sedentary
     * status.
     */
    @Override
    public void setSedentaryTime(int sedentaryTime) {
        this.sedentaryTime = sedentaryTime;
        int sedentaryRemind = SettingsStore.getSedentaryRemind();
        if (currentAction != -1) {

            actionQueue.add(1);
            return;
        }
        setCurrentAction(1);
        buildSedentaryTask(sedentaryRemind, sedentaryTime).subscribe();
    }

    /**
     * Sent outside the slot and the sync; only checkFirmwareUpdate calls it.
     */
    private void queryDeviceFeature() {
        Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.queryDeviceFearture();
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS).subscribe();
    }

    private Observable createStepSyncTask() {

        // The result arrives as OnResult 2, which saves through DataManager and moves the sync on;
        // the sleep and rate tasks below work the same way with 5 and 23.
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.syncAllStepData();
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createSleepSyncTask() {

        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.syncAllSleepData();
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createRateSyncTask() {

        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.syncAllRateData();
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * All seven values are fixed when the task is built, so a queued profile task sends the values
     * as they were then.
     */
    private Observable buildUserProfileTask(final int height, final int weight, final int offScreenTime, final int stepsTarget, final boolean lightOnScreen, final boolean heartRateRemind, final int heartRateValue) {

        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendStepLenAndWeightToBLE(height, weight, offScreenTime, stepsTarget, lightOnScreen, heartRateRemind, heartRateValue);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs every 15 s from startAutoConnect and only acts in state 0. connect() then moves the state
     * to 1, so the ticks that follow leave a pending attempt alone.
     */
    private final Runnable autoConnectTask = new Runnable() {
        @Override
        public void run() {
            // The catch keeps an exception from reaching the executor: a ScheduledExecutorService
            // suppresses all later runs of a periodic task once one run throws.
            try {
                if (!bleOperate.isSupportBle4_0() || !bleOperate.isBleEnabled() || !serviceReady)
                    return;
                String address = SettingsStore.getAddress();
                if (address.isEmpty()) return;
                if (state == 0) {
                    DebugLog.logFromObject(UTEService.this, "connect device");
                    connect(address);
                }
            } catch (Exception ignored) {
            }
        }
    };

    @Override
    public void setScreenSleep(int screenSleep) {
        // Parked as action 3; on acknowledgement it is stored as the screen sleep time and event
        // 34 is posted.
        this.screenSleep = screenSleep;
        if (currentAction != -1) {

            actionQueue.add(3);
            return;
        }
        setCurrentAction(3);
        buildScreenSleepTask(screenSleep).subscribe();
    }

    /**
     * The profile and the other settings are read at send time from where they are kept. The
     * screenSleep argument goes into the slot that the profile tasks fill with the off-screen time,
     * and onWriteSucceeded stores it as that time.
     */
    private Observable buildScreenSleepTask(final int screenSleep) {
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                // The profile is read when the task runs, so a queued change picks up the current
                // height and weight. Unit 0 values are sent unconverted.
                UserProfile userInfo = DataManager.getInstance().getUserProfile();
                int height = (int) (userInfo.getUnit() == 0 ? userInfo.getHeight() : UiUtils.feetToCm((float) userInfo.getHeight()));
                int weight = (int) (userInfo.getUnit() == 0 ? userInfo.getWeight() : UiUtils.poundsToKg((float) userInfo.getWeight()));
                final int stepsTarget = userInfo.getWalkTarget();
                final boolean lightOnScreen = SettingsStore.isLightOnScreen();
                boolean heartRateRemind = SettingsStore.isHighRateRemind();
                int heartRateValue = SettingsStore.getHighRateRemindValue();
                commandWriter.sendStepLenAndWeightToBLE(height, weight, screenSleep, stepsTarget, lightOnScreen, heartRateRemind, heartRateValue);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setLightOnScreen(boolean lightOnScreen) {
        // Parked as action 0; on acknowledgement it is stored and event 39 is posted.
        this.lightOnScreen = lightOnScreen;
        if (currentAction != -1) {

            actionQueue.add(0);
            return;
        }
        setCurrentAction(0);
        buildLightOnScreenTask(lightOnScreen).subscribe();
    }

    private Observable buildLightOnScreenTask(final boolean lightOnScreen) {

        // As in buildScreenSleepTask, every other value is read when the task runs; only
        // lightOnScreen is fixed at build time.
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                UserProfile userInfo = DataManager.getInstance().getUserProfile();
                final int height = (int) (userInfo.getUnit() == 0 ? userInfo.getHeight() : UiUtils.feetToCm((float) userInfo.getHeight()));
                final int weight = (int) (userInfo.getUnit() == 0 ? userInfo.getWeight() : UiUtils.poundsToKg((float) userInfo.getWeight()));
                final int offScreenTime = SettingsStore.getScreenSleep();
                final int stepsTarget = userInfo.getWalkTarget();
                final boolean heartRateRemind = SettingsStore.isHighRateRemind();
                final int heartRateValue = SettingsStore.getHighRateRemindValue();
                commandWriter.sendStepLenAndWeightToBLE(height, weight, offScreenTime, stepsTarget, lightOnScreen, heartRateRemind, heartRateValue);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * The unit (action 14) is kept in the profile, so onWriteSucceeded has nothing to persist; a
     * queued one is sent by executeNextAction.
     */
    @Override
    public void setUnitSystem(int unit) {
        unitPref = unit;
        if (currentAction != -1) {

            actionQueue.add(14);
            return;
        }
        setCurrentAction(14);
        buildUnitTask(unit).subscribe();
    }

    /**
     * unitPref 0 sends 1 and any other value sends 2. The hour flag, read from SettingsStore when
     * the task runs, sends 1 for 24-hour and 2 for 12-hour. For example, unitPref 1 with 24-hour
     * on sends (2, 1).
     */
    private Observable buildUnitTask(final int unitPref) {
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                boolean hourPref = SettingsStore.is24HourTimeSystem();
                commandWriter.sendUnitAndHourFormatToBLE(unitPref == 0 ? 1 : 2, !hourPref ? 2 : 1);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createUnitTask() {
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                UserProfile userInfo = DataManager.getInstance().getUserProfile();
                // The unit is inverted twice, so a profile unit of 0 (or no profile, metric as in
                // NetworkUtils.isMetric) ends up sent as 1, metric, and any other unit as 2.
                int unitPref = userInfo == null || userInfo.getUnit() == 0 ? 1 : 0;
                boolean hourPref = SettingsStore.is24HourTimeSystem();
                commandWriter.sendUnitAndHourFormatToBLE(unitPref != 0 ? 1 : 2, !hourPref ? 2 : 1);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Same command as the unit tasks. The unit is read from the profile at send time, so changing
     * the hour format also re-sends the current unit.
     */
    private Observable buildHourFormatTask(final boolean is24) {
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                UserProfile userInfo = DataManager.getInstance().getUserProfile();
                int unitPref = userInfo.getUnit() == 0 ? 1 : 0;
                commandWriter.sendUnitAndHourFormatToBLE(unitPref != 0 ? 1 : 2, !is24 ? 2 : 1);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void set24HourTimeSystem(boolean is24Hour) {
        // Parked as action 9 and stored on acknowledgement.
        this.is24Hour = is24Hour;

        if (currentAction != -1) {

            actionQueue.add(9);
            return;
        }
        setCurrentAction(9);
        buildHourFormatTask(is24Hour).subscribe();
    }

    /**
     * The command codes come from OnResult: 1 after results 16 and 17, 2 after 36, 5 after 37.
     */
    private Observable buildVibrationTask(final int command) {
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendQQWeChatVibrationCommand(command);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void setScreenOrientation(boolean enable) {
        // Enabled sends 2 and disabled sends 1; the value is stored under action 7 on
        // acknowledgement.
        hvScreenControl = enable;
        if (currentAction != -1) {

            actionQueue.add(7);
            return;
        }
        setCurrentAction(7);
        buildHvScreenTask(enable).subscribe();
    }

    private Observable buildHvScreenTask(final boolean enable) {
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendToControlHVScreen(enable ? 2 : 1);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable buildStopVibrationTask() {

        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendStopVibrationCommand();

            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Besides the broadcast, OnResult 10 calls processSyncQueue, which does nothing outside a
     * sync.
     */
    private Observable createBatteryTask() {

        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendToReadBLEBattery();
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes the action slot as action 26 and reads the battery level. The
     * reply arrives through bleReceiver as event 58.
     */
    @Override
    protected void readBattery() {
        if (currentAction != -1) {
            actionQueue.add(26);
            return;
        }
        setCurrentAction(26);
        createBatteryTask().subscribe();
    }

    @Override
    protected void setAlarmClock(int alarmNumber, int hour, int minute, byte pattern, boolean enabled) {
        // Alarm numbers 1 to 3 map to actions 4 to 6 and fill that alarm's parked fields; the
        // pattern is kept as int and narrowed back to byte when sent from the queue.
        int action = 0;
        switch (alarmNumber) {
            case 1:
                action = 4;
                alarm1Hour = hour;
                alarm1Minute = minute;
                alarm1Repeat = pattern;
                alarm1Enabled = enabled;
                break;
            case 2:
                action = 5;
                alarm2Hour = hour;
                alarm2Minute = minute;
                alarm2Repeat = pattern;
                alarm2Enabled = enabled;
                break;
            case 3:
                action = 6;
                alarm3Hour = hour;
                alarm3Minute = minute;
                alarm3Repeat = pattern;
                alarm3Enabled = enabled;
                break;

        }
        if (currentAction != -1) {
            actionQueue.add(action);
            return;
        }
        setCurrentAction(action);
        buildSetAlarmTask(alarmNumber, hour, minute, pattern, enabled).subscribe();
    }

    private Observable buildSetAlarmTask(final int alarmNumber,
                                final int hour, final int minute, final byte pattern, final boolean enabled) {

        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                // The pattern comes before hour and minute in this call, and the final argument is
                // fixed at 5.
                commandWriter.sendToSetAlarmCommand(alarmNumber, pattern, hour, minute, enabled, 5);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable buildDndTask(final DNDSettings dndSettings) {

        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                // Times are split as minutes after midnight: 1350 gives 1350 / 60 = 22 and 1350 %
                // 60 = 30, that is 22:30.
                final int schedulerHourStart = dndSettings.getScheduledStartTime() / 60;
                final int schedulerMinuteStart = dndSettings.getScheduledStartTime() % 60;
                final int schedulerHourEnd = dndSettings.getScheduledEndTime() / 60;
                final int schedulerMinuteEnd = dndSettings.getScheduledEndTime() % 60;
                commandWriter.sendDisturbToBle(dndSettings.getMessageRemindStatus(), dndSettings.getVibrationRemindStatus(), dndSettings.getScreenRemindStatus(),
                        dndSettings.getScheduledStatus(), schedulerHourStart, schedulerMinuteStart, schedulerHourEnd, schedulerMinuteEnd);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds a fresh object from SettingsStore on each call. Setters change one field of this
     * snapshot; the stored values change only when the write is acknowledged.
     */
    private DNDSettings buildDndSettings() {
        final boolean messageRemind = SettingsStore.isDndMessageRemind();
        final boolean screenRemind = SettingsStore.isDndScreenRemind();
        final boolean vibrationRemind = SettingsStore.isDndVibrationRemind();
        final boolean dndScheduled = SettingsStore.isDndScheduled();
        final int dndStartTime = SettingsStore.getDndStartTime();
        final int dndEndTime = SettingsStore.getDndEndTime();
        DNDSettings dndSettings = new DNDSettings();
        dndSettings.setMessageRemindStatus(messageRemind);
        dndSettings.setScreenRemindStatus(screenRemind);
        dndSettings.setVibrationRemindStatus(vibrationRemind);
        dndSettings.setScheduledStatus(dndScheduled);
        dndSettings.setScheduledStartTime(dndStartTime);
        dndSettings.setScheduledEndTime(dndEndTime);
        return dndSettings;
    }

    @Override
    public void setDndMessageRemind(boolean remind) {
        // When the slot is free this snapshot is sent. A queued id 15 is instead rebuilt from
        // SettingsStore when it comes up, so any DND field acknowledged in the meantime is
        // included.
        DNDSettings dndSettings = buildDndSettings();
        dndSettings.setMessageRemindStatus(remind);
        messageRemind = remind;

        if (currentAction != -1) {
            actionQueue.add(15);
            return;
        }

        setCurrentAction(15);
        buildDndTask(dndSettings).subscribe();
    }

    @Override
    public void setDndScreenRemind(boolean remind) {

        DNDSettings dndSettings = buildDndSettings();
        dndSettings.setScreenRemindStatus(remind);
        screenRemind = remind;

        if (currentAction != -1) {
            actionQueue.add(16);
            return;
        }

        setCurrentAction(16);
        buildDndTask(dndSettings).subscribe();
    }

    @Override
    public void setDndVibrationRemind(boolean remind) {

        DNDSettings dndSettings = buildDndSettings();
        dndSettings.setVibrationRemindStatus(remind);
        vibrationRemind = remind;

        if (currentAction != -1) {
            actionQueue.add(17);
            return;
        }

        setCurrentAction(17);
        buildDndTask(dndSettings).subscribe();
    }

    @Override
    public void setDndScheduled(boolean scheduled) {
        DNDSettings dndSettings = buildDndSettings();
        dndSettings.setScheduledStatus(scheduled);
        dndScheduled = scheduled;

        if (currentAction != -1) {
            actionQueue.add(18);
            return;
        }

        setCurrentAction(18);
        buildDndTask(dndSettings).subscribe();
    }

    @Override
    public void setDndStartTime(int dndStartTime) {
        DNDSettings dndSettings = buildDndSettings();
        dndSettings.setScheduledStartTime(dndStartTime);
        // Minutes after midnight, parked for action 19; acknowledgement stores it and posts event
        // 40.
        this.dndStartTime = dndStartTime;

        if (currentAction != -1) {
            actionQueue.add(19);
            return;
        }

        setCurrentAction(19);
        buildDndTask(dndSettings).subscribe();
    }

    @Override
    public void setDndEndTime(int dndEndTime) {
        DNDSettings dndSettings = buildDndSettings();
        dndSettings.setScheduledEndTime(dndEndTime);
        this.dndEndTime = dndEndTime;

        if (currentAction != -1) {
            actionQueue.add(20);
            return;
        }

        setCurrentAction(20);
        buildDndTask(dndSettings).subscribe();
    }

    /**
     * Unlike buildScreenSleepTask and buildLightOnScreenTask, this reads every profile value when
     * the task is built, so a later subscription still sends those values.
     */
    private Observable buildStepLenAndWeightTask(final boolean heartRateRemind, final int heartRateValue) {

        // As in queueProfileSync, feet and pounds (any unit but 0) are sent as centimetres and
        // kilograms.
        final UserProfile userInfo = DataManager.getInstance().getUserProfile();
        final int height = (int) (userInfo.getUnit() == 0 ? userInfo.getHeight() : UiUtils.feetToCm((float) userInfo.getHeight()));
        final int weight = (int) (userInfo.getUnit() == 0 ? userInfo.getWeight() : UiUtils.poundsToKg((float) userInfo.getWeight()));
        final int offScreenTime = SettingsStore.getScreenSleep();
        final int stepsTarget = userInfo.getWalkTarget();
        final boolean lightOnScreen = SettingsStore.isLightOnScreen();
        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {

                commandWriter.sendStepLenAndWeightToBLE(height, weight, offScreenTime, stepsTarget,
                        lightOnScreen, heartRateRemind, heartRateValue);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Pairs the new remind flag with the stored threshold; buildHeartRateValueTask does the
     * reverse, so each change sends both together.
     */
    private Observable buildHeartRateRemindTask(final boolean heartRateRemind) {
        return buildStepLenAndWeightTask(heartRateRemind, SettingsStore.getHighRateRemindValue());
    }

    private Observable buildHeartRateValueTask(final int heartRateValue) {

        return buildStepLenAndWeightTask(SettingsStore.isHighRateRemind(), heartRateValue);
    }

    @Override
    public void setHighRateRemind(boolean enabled) {

        // Parked as action 21; acknowledgement stores it and posts event 42 with the flag.
        this.highRateRemind = enabled;

        if (currentAction != -1) {
            actionQueue.add(21);
            return;
        }

        setCurrentAction(21);
        buildHeartRateRemindTask(enabled).subscribe();
    }

    /**
     * The threshold is parked in the field, which cases 22 read back.
     */
    @Override
    public void setHighRateRemindValue(int highRateRemindValue) {

        this.highRateRemindValue = highRateRemindValue;

        if (currentAction != -1) {
            actionQueue.add(22);
            return;
        }

        setCurrentAction(22);
        buildHeartRateValueTask(highRateRemindValue).subscribe();
    }

    /**
     * Flag and interval always go together in one command.
     */
    private Observable buildRateTestTask(final boolean timingRateTest, final int timingRateInterval) {

        Observable task = Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendKeySetTimingTestRate(timingRateTest, timingRateInterval);
            }
        });
        return task.delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable buildTimingRateTestTask(boolean rateTest) {

        // The new flag is paired with the stored interval; buildTimingRateIntervalTask pairs the
        // new interval with the stored flag.
        return buildRateTestTask(rateTest, SettingsStore.getScheduleMeasureTime());
    }

    @Override
    public void setScheduleMeasure(boolean enabled) {
        // Parked as action 23; acknowledgement stores it and posts event 44.
        this.timingRateTest = enabled;

        if (currentAction != -1) {
            actionQueue.add(23);
            return;
        }

        setCurrentAction(23);
        buildTimingRateTestTask(enabled).subscribe();
    }

    private Observable buildTimingRateIntervalTask(int timingRateInterval) {

        return buildRateTestTask(SettingsStore.isScheduleMeasure(), timingRateInterval);
    }

    /**
     * Sets the interval for timed heart-rate measurement (action 24).
     */
    @Override
    public void setScheduleMeasureTime(int timingRateInterval) {

        this.timingRateInterval = timingRateInterval;

        if (currentAction != -1) {
            actionQueue.add(24);
            return;
        }

        setCurrentAction(24);
        buildTimingRateIntervalTask(timingRateInterval).subscribe();
    }

    @Override
    protected void sendNotificationText(String text, int notificationType) {

        // While the slot is held, the text is dropped with no event, unlike sendCallEnded, which
        // posts 63.
        if (currentAction == -1) {
            commandWriter.sendTextToBle(text, notificationType);
        }
    }

    @Override
    public void sendNotificationTitle(String title, int notificationType) {

        // Dropped without an event while the slot is held, as in sendNotificationText.
        if (currentAction == -1) {
            commandWriter.sendNumberToBLE(title, notificationType);
        }
    }

    @Override
    public void sendNotificationType(int type) {

        // Same busy rule: the type is sent only while the slot is free.
        if (currentAction == -1) {
            commandWriter.sendQQWeChatTypeCommand(type);
        }
    }

    /**
     * Sends the off-hook command when the slot is free; while it is held callers see event 63, as
     * findBand and deleteBandData post when busy.
     */
    @Override
    public void sendCallEnded() {

        if (currentAction != -1) {

            EventBus.getDefault().post(new HandleEvent(63));
        } else {

            commandWriter.sendOffHookCommand();
        }
    }

    @Override
    protected void setDeviceName(String name) {
        // Stores the name under the current address as the key; no command is sent to the band.
        SettingsStore.setValue(SettingsStore.getAddress(), name);
        EventBus.getDefault().post(new HandleEvent(51, name));
    }

    /**
     * Created on the thread that constructs UTEService, so it runs on that thread's Looper.
     * Messages 100 and 102 set and clear firmwareUpdating, and the others only post events.
     */
    private final class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            DebugLog.logFromObject(this, "msg what >>>>>> " + msg.what);

            switch (msg.what) {
                case 100: {

                    firmwareUpdating = true;
                    EventBus.getDefault().post(new HandleEvent(31));
                }
                break;
                case 101: {

                    EventBus.getDefault().post(new HandleEvent(30));
                }
                break;

                case 102: {         //OTA Update Completed

                    firmwareUpdating = false;
                    // msg.obj must hold a Boolean here; the cast unboxes it directly.
                    boolean isUptodate = (Boolean) msg.obj;
                    if (isUptodate) {
                        EventBus.getDefault().post(new HandleEvent(32));
                    } else {
                        EventBus.getDefault().post(new HandleEvent(33));
                    }
                    // The receiver registered in checkFirmwareUpdate is released only once the update has
                    // finished.
                    Updates.getInstance(App.getInstance()).unRegisterBroadcastReceiver();
                }
                break;
                case 200: {

                    EventBus.getDefault().post(new HandleEvent(29));
                }
                break;
                case 103://update version status
                {
                    // arg1 carries the version status and is forwarded unchanged as event 28.
                    int status = msg.arg1;
                    EventBus.getDefault().post(new HandleEvent(28, status));
                }
                break;
                default:
                    break;
            }
        }

    }


    @Override
    protected void requestFirmwareVersion() {
        // Posts the version bleReceiver last stored; nothing is read from the band here.
        String currentVersion = SettingsStore.getDeviceVersion();
        EventBus.getDefault().post(new HandleEvent(67, currentVersion));
    }

    @Override
    protected void checkFirmwareUpdate() {
        // The receiver registration, access-time reset, handler and feature query all happen
        // before the server listener is attached. A stored version of "0" skips the local status
        // check; status 2 posts 70, status 4 posts 69, and other values post nothing.
        final String lastVersion = SettingsStore.getDeviceVersion();

        Updates.getInstance(App.getInstance()).registerBroadcastReceiver();
        clearLastAccessTime();
        Updates.getInstance(App.getInstance()).setHandler(messageHandler);
        queryDeviceFeature();
        Updates.getInstance(App.getInstance()).setOnServerCallbackListener(new OnServerCallbackListener() {
            @Override
            public void OnServerCallback(int OnServerCallback) {
                DebugLog.logTagged("UTEService --->", "OnServerCallback >>>>> " + OnServerCallback);
                // Server code 202 posts event 68; any other code is only logged.
                if (OnServerCallback == 202) {
                    DebugLog.logFromObject(this, "status >>>> " + Updates.getInstance(App.getInstance()).getBLEVersionStatus(lastVersion));
                    EventBus.getDefault().post(new HandleEvent(68));
                } else {
                    Log.e("UTEService --->", "OnServerCallback Error");
                }
            }
        });
        if (!"0".equals(lastVersion)) {
            int status = Updates.getInstance(App.getInstance()).accessServerersionStatus(lastVersion);
            DebugLog.logFromObject(this, "status >>>>>> " + status);
            if (status == 2) {
                EventBus.getDefault().post(new HandleEvent(70));
            } else if (status == 4) {
                EventBus.getDefault().post(new HandleEvent(69));
            }
        }
    }

    private void clearLastAccessTime() {

        // commit writes synchronously, so the zero is saved before the update check that follows.
        App.getInstance().getSharedPreferences("SettingSP", Context.MODE_PRIVATE).edit().putLong("last_access_server_time", 0L).commit();
    }

    @Override
    protected void startFirmwareUpdate() {
        // Set before the SDK starts the update, so callers see it at once; update message 102 or a
        // reconnect (OnResult 20) clears it.
        firmwareUpdating = true;
        Updates.getInstance(App.getInstance()).startUpdateBLE();
    }

    @Override
    protected void setCallRemind(boolean enable) {

        // Only stored locally; nothing is sent to the band.
        SettingsStore.setCallRemind(enable);
    }

    @Override
    protected void startBloodPressureTest() {
        Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                // 1 starts and 0 stops; readings come back through the blood pressure listener,
                // outside the action slot.
                commandWriter.sendBloodPressureTestCommand(1);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS).subscribe();
    }

    @Override
    protected void stopBloodPressureTest() {

        Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendBloodPressureTestCommand(0);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS).subscribe();
    }


    /**
     * Registers on the shared DataProcessing instance. These callbacks run regardless of the sync
     * flag or the action slot.
     */
    private void initDataListeners() {
        DataProcessing mDataProcessing = DataProcessing.getInstance(
                App.getInstance());

        mDataProcessing.setOnStepChangeListener(new StepChangeListener() {

            @Override
            // steps monitor
            public void onStepChange(StepOneDayAllInfo stepOneDayAllInfo) {

                DebugLog.logTagged("UTEService --->", "steps ---> " + stepOneDayAllInfo.getStep() + " distance ---> " + stepOneDayAllInfo.getDistance() + " calories --->" + stepOneDayAllInfo.getCalories());

                Step step = new Step();
                step.setCalories(stepOneDayAllInfo.getCalories());
                step.setStep(stepOneDayAllInfo.getStep());
                step.setDistance(stepOneDayAllInfo.getDistance());
                EventBus.getDefault().post(new HandleEvent(26, step));

                // Today's summary is overwritten on every change; unbind resets it to zeros.
                SettingsStore.saveStepSummary(stepOneDayAllInfo.getStep(), stepOneDayAllInfo.getCalories(), stepOneDayAllInfo.getDistance());
            }
        });
        mDataProcessing.setOnSleepChangeListener(new SleepChangeListener() {

            @Override
            public void onSleepChange() {
                DebugLog.logTagged("UTEService --->", "on sleep change");
            }
        });
        mDataProcessing.setOnRateListener(new RateChangeListener() {

            @Override
            public void onRateChange(int rate, int status) {
                DebugLog.logTagged("UTEService --->", "rate >>>>> " + rate + " status >>>>> " + status);

                // With real-time rate off, only readings with status 1 are posted as event 35;
                // with it on, every reading is. In both cases the data is saved and the status is
                // posted as event 62.
                if (!SettingsStore.isRealTimeRate()) {
                    if (status == 1) {

                        EventBus.getDefault().post(new HandleEvent(35, rate));
                    }
                } else {
                    EventBus.getDefault().post(new HandleEvent(35, rate));
                }

                DataManager.getInstance().saveRateData();
                EventBus.getDefault().post(new HandleEvent(62, status));
            }
        });
        mDataProcessing.setOnBloodPressureListener(new BloodPressureChangeListener() {
            @Override
            public void onBloodPressureChange(int i, int i1, int i2) {
                // Posts 96 and then 95; OnResult 48 posts the same 95.
                DataManager.getInstance().saveBloodPressureData();
                EventBus.getDefault().post(new HandleEvent(96));
                EventBus.getDefault().post(new HandleEvent(95));
            }
        });
    }

    /**
     * Compares day-of-year numbers only. On first launch it records today and stops. Later, a
     * change of day resets day-synced, sets the upload flags and moves today's calendar into the
     * last-day keys.
     */
    private void judgeNewDay() {
        // get and store the first_open_apk, last_day_number, last_day_calendar, last_day_record
        boolean firstOpenApk = (boolean) SettingsPrefs.getSetting("first_open_apk", true);
        SettingsPrefs.putSetting("first_open_apk", false);
        int lastDayNumber = (int) SettingsPrefs.getSetting("last_day_number", 0);
        String lastDayCalendar = (String) SettingsPrefs.getSetting("last_day_calendar", "20101201");
        Calendar mCalendar = Calendar.getInstance();
        int day_number = mCalendar.get(Calendar.DAY_OF_YEAR);
        String day_calendar = CalendarUtils.getCalendar(0);
        if (firstOpenApk) {// first open
            SettingsPrefs.putSetting("last_day_number", day_number);
            SettingsPrefs.putSetting("last_day_calendar", day_calendar);
            SettingsPrefs.putSetting("last_day_record", day_calendar);
        } else {// no first open
            // judge if is new day
            if (day_number != lastDayNumber) {
                // A rate table update runs only for consecutive days or on day 1. For example,
                // last 45 and today 46 updates; last 45 and today 50 skips the update but still
                // records the new day.
                if (lastDayNumber + 1 == day_number || day_number == 1) {
                    UTESQLOperate.getInstance(App.getContext()).updateRateSQL();
                }
                SettingsPrefs.putSetting("last_day_record", lastDayCalendar);
                SettingsPrefs.putSetting("last_day_number", day_number);
                SettingsPrefs.putSetting("last_day_calendar", day_calendar);

                SettingsStore.setDaySynced(false);
                SettingsPrefs.putSetting("upload_yesterday_data", true);
                SettingsPrefs.putSetting("data_update_success", 7);

                Log.d("JudgeNewDayWhenResume", "test6");
            }
        }
    }

    private void registerBleReceiver() {

        // Registered on the application context for the two SDK broadcasts, once from the
        // constructor.
        IntentFilter filter = new IntentFilter();
        filter.addAction("read_ble_version_action");
        filter.addAction("read_battery_action");
        App.getInstance().registerReceiver(bleReceiver, filter);


    }

    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            // The version string feeds requestFirmwareVersion and checkFirmwareUpdate; a battery
            // broadcast without the extra posts 0.
            if (action.equals("read_ble_version_action")) {
                String data = intent.getStringExtra("get_ble_version");
                DebugLog.logTagged("UTEService --->", "firmware version >>>>> " + data);
                SettingsStore.setDeviceVersion(data);
            } else if (action.equals("read_battery_action")) {
                int battery = intent.getIntExtra("get_ble_battery", 0);
                DebugLog.logTagged("UTEService --->", "battery >>>>>> " + battery);
                EventBus.getDefault().post(new HandleEvent(58, battery));
            }
        }
    };

    private void startRssiPolling() {
        // readRssi only requests a reading; the value comes back to rssiHandler as what 10. The
        // interval first fires after 3 s and then every 3 s on the computation scheduler.
        bleService.setRssiHandler(rssiHandler);
        Observable.interval(3000L, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                pollRssi((Long) o);
            }

            public void pollRssi(Long tick) {
                bleService.readRssi();
                // Reloading on every tick replaces the in-memory reference with the averaged value
                // that rssiHandler persisted.
                maxRssi = (int) SettingsPrefs.getSetting("rssi_max", -92);

            }
        });
    }

    private void registerServiceCallback() {
        // bleService must be set before startRssiPolling uses it, and bleCallback must be on the
        // service before auto-connect, so that connect results reach OnResult.
        bleOperate.setServiceStatusCallback(new ServiceStatusCallback() {
            @Override
            public void OnServiceStatuslt(int status) {
                serviceReady = true;
                bleService = bleOperate.getBleService();
                bleOperate.getBleService().setICallback(bleCallback);
                startRssiPolling();
                startAutoConnect();
            }
        });
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isFirmwareUpdating() {
        return firmwareUpdating;
    }

    @Override
    public boolean isBloodPressureSupported() {
        // Asks GetFunctionList whether the band reports support for the function with that code.
        return GetFunctionList.isSupportFunction(App.getInstance(), 1048576);
    }

    @Override
    public boolean isWechatSupported() {
        // Device types 2 and 5 are also the ones sendCallInfo treats as able to show a caller
        // name.
        return SettingsStore.getDeviceType() == 2 || SettingsStore.getDeviceType() == 5;
    }

    @Override
    public void sendIncomingCall(final String number, final String name) {
        sendCallInfo(number, name);
    }

    /**
     * Sends outside the action slot. The number goes first, after 0 ms but still through the
     * scheduler. The name, only when content push is supported or the device type is 2 or 5, and
     * the in-call command are each scheduled separately 1 s later.
     */
    private void sendCallInfo(final String publicAddress, final String personName) {
        Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendNumberToBLE(publicAddress, GlobalVariable.PhoneType);
            }
        }).delaySubscription(0, TimeUnit.MILLISECONDS).subscribe();
        if (SettingsStore.isSupportPushContent() || SettingsStore.getDeviceType() == 2 || SettingsStore.getDeviceType() == 5) {
            DebugLog.logTagged("UTEService --->", "send name >>>>>>" + personName);
            Observable.wrap(new ObservableSource() {
                @Override
                public void subscribe(Observer e) {
                    commandWriter.sendNameToBLE(personName);
                }
            }).delaySubscription(1000, TimeUnit.MILLISECONDS).subscribe();
        }
        Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer e) {
                commandWriter.sendIncallCommand(5);
            }
        }).delaySubscription(1000, TimeUnit.MILLISECONDS).subscribe();
    }
}
