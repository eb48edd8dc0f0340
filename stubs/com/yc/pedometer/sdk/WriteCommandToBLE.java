// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;

import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.utils.GetFunctionList;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import band.standin.StandInBand;

/**
 * Stand-in for the SDK's commands to the band. Each command is written to the stand-in band: a
 * band that is not connected fails it (onCharacteristicWriteCallback(GATT_FAILURE), then
 * OnResult(false, 18)); a connected one logs it (StandInBand.received), keeps what it sets
 * (StandInBand.set), acknowledges the write (onCharacteristicWriteCallback(GATT_SUCCESS)) and
 * answers through OnResult where the SDK has an answer. All of it arrives on the main thread.
 */
public class WriteCommandToBLE {

    private static final int STEPS_SYNCED = 2;
    private static final int SLEEP_SYNCED = 5;
    private static final int VERSION_READ = 7;
    private static final int PROFILE_SET = 8;
    private static final int BATTERY_READ = 10;
    private static final int NAME_SENT = 12;
    private static final int NUMBER_SENT = 13;
    private static final int OFF_HOOK = 15;
    private static final int QQ_SENT = 16;
    private static final int WECHAT_SENT = 17;
    private static final int WRITE_FAILED = 18;
    private static final int SHUTTER = 21;
    private static final int RATES_SYNCED = 23;
    private static final int SEDENTARY_ON = 25;
    private static final int SEDENTARY_OFF = 26;
    private static final int METRIC_SET = 27;
    private static final int IMPERIAL_SET = 28;
    private static final int FIRST_ALARM_SET = 29;
    private static final int CONTENT_PUSH = 38;
    private static final int PRESSURE_TEST_STOPPED = 48;

    private static final int RATE_TEST_START = 2;
    private static final int RATE_TEST_STOP = 3;
    private static final int RATE_TESTING = 0;
    private static final int RATE_TEST_ENDED = 1;
    private static final int PRESSURE_TEST_START = 1;
    private static final int PRESSURE_TEST_STOP = 0;

    private static final String VERSION_ACTION = "read_ble_version_action";
    private static final String VERSION_EXTRA = "get_ble_version";
    private static final String BATTERY_ACTION = "read_battery_action";
    private static final String BATTERY_EXTRA = "get_ble_battery";

    private static WriteCommandToBLE instance;

    private final Context context;
    private final BluetoothLeService service;
    private final DataProcessing data;
    private final UTESQLOperate store;

    /** Passes a shutter press in shake mode on to the app. */
    private final Runnable shutter = new Runnable() {
        @Override
        public void run() {
            if (Boolean.TRUE.equals(StandInBand.get().setting("shakeMode"))) {
                service.result(true, SHUTTER);
            }
        }
    };

    private WriteCommandToBLE(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        service = BLEServiceOperate.getInstance(context).getBleService();
        data = DataProcessing.getInstance(context);
        store = UTESQLOperate.getInstance(context);
    }

    /** The one instance; version and battery answers are broadcast through context. */
    public static synchronized WriteCommandToBLE getInstance(Context context) {
        if (instance == null) instance = new WriteCommandToBLE(context);
        return instance;
    }

    /** Makes the band vibrate times times so it can be found. */
    public void findBand(int times) {
        write("findBand " + times);
    }

    /** Deletes the activity the band recorded (it keeps its settings). */
    public void deleteDevicesAllData() {
        if (write("deleteDevicesAllData")) StandInBand.get().clearActivity();
    }

    /**
     * Heart-rate test: 2 starts it (the band's reading goes to the RateChangeListener with status
     * 0, testing), 3 stops it (the reading, or 0 without one, with status 1, ended).
     */
    public void sendRateTestCommand(int command) {
        if (!write("sendRateTestCommand " + command)) return;
        StandInBand.Reading reading = StandInBand.get().takeHeartRate();
        if (reading != null) store.putRate(reading);
        if (command == RATE_TEST_START && reading != null) {
            data.rate(reading.value, RATE_TESTING);
        } else if (command == RATE_TEST_STOP) {
            data.rate(reading == null ? 0 : reading.value, RATE_TEST_ENDED);
        }
    }

    /**
     * Blood-pressure test: 1 starts it (the band's reading goes to the
     * BloodPressureChangeListener), 0 stops it (OnResult 48).
     */
    public void sendBloodPressureTestCommand(int command) {
        if (!write("sendBloodPressureTestCommand " + command)) return;
        if (command == PRESSURE_TEST_START) {
            StandInBand.Pressure reading = StandInBand.get().takeBloodPressure();
            if (reading == null) return;
            store.putPressure(reading);
            data.bloodPressure(reading.high, reading.low, reading.heartRate);
        } else if (command == PRESSURE_TEST_STOP) {
            service.result(true, PRESSURE_TEST_STOPPED);
        }
    }

    /** Shows a notification's text; type: 1 QQ, 2 WeChat, 3 other app. */
    public void sendTextToBle(String text, int type) {
        write("sendTextToBle " + type + " " + text);
    }

    /** Shows a caller's number (or an app's name) of the given type (OnResult 13). */
    public void sendNumberToBLE(String number, int type) {
        if (write("sendNumberToBLE " + type + " " + number)) service.result(true, NUMBER_SENT);
    }

    /** Shows a caller's name (OnResult 12). */
    public void sendNameToBLE(String name) {
        if (write("sendNameToBLE " + name)) service.result(true, NAME_SENT);
    }

    /** Alerts an incoming call, vibrating times times. */
    public void sendIncallCommand(int times) {
        write("sendIncallCommand " + times);
    }

    /** Alerts a message by type: 1 QQ (OnResult 16), 2 WeChat (OnResult 17). */
    public void sendQQWeChatTypeCommand(int type) {
        if (!write("sendQQWeChatTypeCommand " + type)) return;
        if (type == 1) service.result(true, QQ_SENT);
        else if (type == 2) service.result(true, WECHAT_SENT);
    }

    /** Vibrates times times for a message. */
    public void sendQQWeChatVibrationCommand(int times) {
        write("sendQQWeChatVibrationCommand " + times);
    }

    /** The call was answered (OnResult 15). */
    public void sendOffHookCommand() {
        if (write("sendOffHookCommand")) service.result(true, OFF_HOOK);
    }

    /** Stops vibrating. */
    public void sendStopVibrationCommand() {
        write("sendStopVibrationCommand");
    }

    /** Reads the battery: broadcast "read_battery_action" (int "get_ble_battery"), OnResult 10. */
    public void sendToReadBLEBattery() {
        if (write("sendToReadBLEBattery")) {
            int battery = StandInBand.get().getBattery();
            answer(new Intent(BATTERY_ACTION).putExtra(BATTERY_EXTRA, battery), BATTERY_READ);
        }
    }

    /** Reads the firmware: broadcast "read_ble_version_action" ("get_ble_version"), OnResult 7. */
    public void sendToReadBLEVersion() {
        if (write("sendToReadBLEVersion")) {
            String version = StandInBand.get().getFirmware();
            answer(new Intent(VERSION_ACTION).putExtra(VERSION_EXTRA, version), VERSION_READ);
        }
    }

    /**
     * Sets alarm number (1-3) as "alarm.&lt;number&gt;": hour, minute, weekdays (bits), on,
     * vibrations (OnResult 29, 30, 31).
     */
    public void sendToSetAlarmCommand(int number, byte weekdays, int hour, int minute, boolean on,
            int vibrations) {
        if (!write("sendToSetAlarmCommand " + number + " " + (weekdays & 0xFF) + " " + hour + " "
                + minute + " " + on + " " + vibrations)) {
            return;
        }
        StandInBand.get().set("alarm." + number, values("hour", hour, "minute", minute,
                "weekdays", weekdays & 0xFF, "on", on, "vibrations", vibrations));
        if (number >= 1 && number <= 3) service.result(true, FIRST_ALARM_SET + number - 1);
    }

    /** Sets do-not-disturb ("dnd"): reminders by message, vibration, screen, and a schedule. */
    public void sendDisturbToBle(boolean messageRemind, boolean vibrationRemind,
            boolean screenRemind, boolean scheduled, int startHour, int startMinute, int endHour,
            int endMinute) {
        if (write("sendDisturbToBle " + messageRemind + " " + vibrationRemind + " " + screenRemind
                + " " + scheduled + " " + startHour + " " + startMinute + " " + endHour + " "
                + endMinute)) {
            StandInBand.get().set("dnd", values("messageRemind", messageRemind,
                    "vibrationRemind", vibrationRemind, "screenRemind", screenRemind,
                    "scheduled", scheduled, "startHour", startHour, "startMinute", startMinute,
                    "endHour", endHour, "endMinute", endMinute));
        }
    }

    /** Sets the timed heart-rate test ("timedHeartRateTest"): on, interval. */
    public void sendKeySetTimingTestRate(boolean on, int interval) {
        if (write("sendKeySetTimingTestRate " + on + " " + interval)) {
            StandInBand.get().set("timedHeartRateTest", values("on", on, "interval", interval));
        }
    }

    /**
     * Sets the wearer's profile ("profile": height, weight, stepTarget), the off-screen time
     * ("offScreenTime"), screen lighting ("lightOnScreen") and the high heart-rate reminder
     * ("heartRateRemind": on, value) (OnResult 8).
     */
    public void sendStepLenAndWeightToBLE(int height, int weight, int offScreenTime, int stepTarget,
            boolean lightOnScreen, boolean heartRateRemind, int heartRateValue) {
        if (!write("sendStepLenAndWeightToBLE " + height + " " + weight + " " + offScreenTime + " "
                + stepTarget + " " + lightOnScreen + " " + heartRateRemind + " "
                + heartRateValue)) {
            return;
        }
        StandInBand band = StandInBand.get();
        band.set("profile", values("height", height, "weight", weight, "stepTarget", stepTarget));
        band.set("offScreenTime", offScreenTime);
        band.set("lightOnScreen", lightOnScreen);
        band.set("heartRateRemind", values("on", heartRateRemind, "value", heartRateValue));
        service.result(true, PROFILE_SET);
    }

    /**
     * Sets units ("unit": 1 "metric", OnResult 27; 2 "imperial", OnResult 28) and hour format
     * ("hourFormat": 1 is 24, 2 is 12).
     */
    public void sendUnitAndHourFormatToBLE(int unit, int hourFormat) {
        if (!write("sendUnitAndHourFormatToBLE " + unit + " " + hourFormat)) return;
        StandInBand band = StandInBand.get();
        band.set("unit", unit == 2 ? "imperial" : "metric");
        band.set("hourFormat", hourFormat == 2 ? 12 : 24);
        service.result(true, unit == 2 ? IMPERIAL_SET : METRIC_SET);
    }

    /** Turns the screen on when the wrist is raised ("hvScreen"): 2 on, 1 off. */
    public void sendToControlHVScreen(int state) {
        if (write("sendToControlHVScreen " + state)) StandInBand.get().set("hvScreen", state == 2);
    }

    /** Sets the sedentary reminder ("sedentary": on, interval): 1 on (OnResult 25), 0 off (26). */
    public void sendSedentaryRemindCommand(int status, int interval) {
        if (!write("sendSedentaryRemindCommand " + status + " " + interval)) return;
        StandInBand.get().set("sedentary", values("on", status != 0, "interval", interval));
        service.result(true, status != 0 ? SEDENTARY_ON : SEDENTARY_OFF);
    }

    /** Sets the heart-rate mode ("heartRateMode"): 2 "dynamic", 1 "static". */
    public void sendKeyOpenDynamicOrStaticRate(int mode) {
        if (write("sendKeyOpenDynamicOrStaticRate " + mode)) {
            StandInBand.get().set("heartRateMode", mode == 2 ? "dynamic" : "static");
        }
    }

    /** Asks the band what it can do; GetFunctionList keeps the features it reports. */
    public void queryDeviceFearture() {
        if (write("queryDeviceFearture")) {
            GetFunctionList.answered(context, StandInBand.get().getFeatures());
        }
    }

    /**
     * Copies the band's steps into UTESQLOperate; today's totals go to the StepChangeListener
     * when there are any (OnResult 2).
     */
    public void syncAllStepData() {
        if (!write("syncAllStepData")) return;
        List<StandInBand.Step> steps = StandInBand.get().getSteps();
        store.putSteps(steps);
        long today = startOfToday();
        long tomorrow = today + 24L * 60 * 60 * 1000;
        int count = 0;
        int metres = 0;
        float kcal = 0;
        boolean any = false;
        for (StandInBand.Step step : steps) {
            if (step.time >= today && step.time < tomorrow) {
                any = true;
                count += step.steps;
                metres += step.distance;
                kcal += step.calories;
            }
        }
        if (any) data.steps(new StepOneDayAllInfo(count, metres / 1000f, Math.round(kcal)));
        service.result(true, STEPS_SYNCED);
    }

    /** Copies the band's sleep into UTESQLOperate; the SleepChangeListener hears (OnResult 5). */
    public void syncAllSleepData() {
        if (!write("syncAllSleepData")) return;
        List<StandInBand.SleepItem> sleep = StandInBand.get().getSleep();
        store.putSleep(sleep);
        if (!sleep.isEmpty()) data.sleep();
        service.result(true, SLEEP_SYNCED);
    }

    /** Copies the band's heart rates into UTESQLOperate (OnResult 23). */
    public void syncAllRateData() {
        if (!write("syncAllRateData")) return;
        store.putRates(StandInBand.get().getHeartRates());
        service.result(true, RATES_SYNCED);
    }

    /** Camera mode ("shakeMode"): the band's shutter button is passed on as OnResult 21. */
    public void openShakeMode() {
        if (!write("openShakeMode")) return;
        StandInBand band = StandInBand.get();
        band.set("shakeMode", true);
        band.addShutterListener(shutter);
    }

    /** Ends camera mode. */
    public void closeShakeMode() {
        if (!write("closeShakeMode")) return;
        StandInBand band = StandInBand.get();
        band.set("shakeMode", false);
        band.removeShutterListener(shutter);
    }

    /** Asks whether the band shows pushed content: OnResult 38 if it has "contentPush". */
    public void sendKeyReadIsHasContentPush() {
        if (write("sendKeyReadIsHasContentPush")
                && StandInBand.get().getFeatures().contains("contentPush")) {
            service.result(true, CONTENT_PUSH);
        }
    }

    /** Writes a command to the band: false (reported as failed) when it is not connected. */
    private boolean write(String command) {
        if (!service.checkLink()) {
            service.written(false);
            service.result(false, WRITE_FAILED);
            return false;
        }
        StandInBand.get().received(command);
        service.written(true);
        return true;
    }

    /** Broadcasts the band's answer to the app, then reports action, on the main thread. */
    private void answer(final Intent intent, final int action) {
        intent.setPackage(context.getPackageName());
        BluetoothLeService.onMain(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
                service.result(true, action);
            }
        });
    }

    private static Map<String, Object> values(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
