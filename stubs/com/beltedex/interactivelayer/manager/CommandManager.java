// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import band.standin.StandInBand;

import com.beltedex.dfu.OtaCallback;
import com.beltedex.dfu.OtaProxy;
import com.beltedex.interactivelayer.bean.AlarmClockBean;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;
import com.beltedex.interactivelayer.bean.FunctionsBean;
import com.beltedex.interactivelayer.bean.SleepItemPacket;
import com.beltedex.interactivelayer.bean.SleepPacket;
import com.beltedex.interactivelayer.bean.SportItemPacket;
import com.beltedex.interactivelayer.bean.SportPacket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The commands to the band. Each goes to the stand-in band: with no band connected the sender
 * hears onDisconnected; otherwise the band logs it, keeps what it is set, and the sender hears
 * onCommandSend(true). Reads, history syncs and measurements are answered from what the band holds
 * through the registered {@link CommandCallback}. As a band answers over the air, every callback
 * comes on the band's own thread, after the call has returned, never on the main thread.
 */
public class CommandManager {

    private static Context context;
    private static CommandCallback callback;
    private static OtaCallback otaCallback;
    private static int batteryLevel = -1;
    private static int firmwareVersion = -1;
    private static final ExecutorService BAND = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "band");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Passes a shutter press on the band in camera mode to the app. */
    private static final Runnable SHUTTER = new Runnable() {
        @Override
        public void run() {
            if (Boolean.TRUE.equals(StandInBand.get().setting("camera"))) {
                tell(new Call() {
                    @Override
                    public void on(CommandCallback c) {
                        c.onTakePhotoRsp();
                    }
                });
            }
        }
    };

    /** One call on the registered callback. */
    private interface Call {
        void on(CommandCallback c);
    }

    /** Starts the command layer. */
    public static void init(Context context) {
        Context application = context.getApplicationContext();
        CommandManager.context = application != null ? application : context;
    }

    /** The callback that hears the band (one at a time; a new one replaces the old). */
    public static void registerCallback(CommandCallback callback) {
        CommandManager.callback = callback;
    }

    /** Binds the firmware-transfer service; the callback gets its handle. */
    public static void initOtaProxy(Context context, final OtaCallback callback) {
        otaCallback = callback;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onServiceConnectionStateChange(true, new OtaProxy());
            }
        });
    }

    /** The battery level last read from the band, percent, or -1 before any read. */
    public static int getBatteryLevel() {
        return batteryLevel;
    }

    /** The band's dfu version read at login or by {@link #readDfuVersion}, or -1 before any. */
    public static int getCurrentFWVersion() {
        return firmwareVersion;
    }

    /** Lets the band send its data (history, live values) or stops it. */
    public static void setDataSync(boolean on, SendCommandCallback sender) {
        keep(sender, "setDataSync " + on, "dataSync", on);
    }

    /** Makes the band alert the wearer (find the band) or stop. */
    public static void enableImmediateAlert(boolean on, SendCommandCallback sender) {
        keep(sender, "enableImmediateAlert " + on, "immediateAlert", on);
    }

    /** Puts the band in camera mode, where its shutter press reaches onTakePhotoRsp, or out. */
    public static void sendCameraControlCommand(boolean on, SendCommandCallback sender) {
        StandInBand band = band(sender, "sendCameraControlCommand " + on);
        if (band == null) return;
        band.set("camera", on);
        if (on) band.addShutterListener(SHUTTER);
        else band.removeShutterListener(SHUTTER);
        sent(sender);
    }

    /** Lights the screen when the wrist is turned over, or not. */
    public static void setTurnOverWrist(boolean on, SendCommandCallback sender) {
        keep(sender, "setTurnOverWrist " + on, "turnOverWrist", on);
    }

    /** Sets alarms; each is kept in its slot as "alarm.&lt;slot&gt;". The sender may be null. */
    public static void setClocks(ArrayList<AlarmClockBean> clocks, SendCommandCallback sender) {
        StringBuilder command = new StringBuilder("setClocks");
        for (AlarmClockBean clock : clocks) {
            if (clock != null) {
                command.append(' ').append(clock.getIndex()).append('=').append(clock.getHour())
                        .append(':').append(clock.getMinute()).append('/').append(clock.getRepeat())
                        .append('/').append(clock.isEnabled() ? "on" : "off");
            }
        }
        StandInBand band = band(sender, command.toString());
        if (band == null) return;
        for (AlarmClockBean clock : clocks) {
            if (clock != null) band.set("alarm." + clock.getIndex(), clock);
        }
        sent(sender);
    }

    /** The wearer's profile: sex, age in years, height in cm, weight in kg. */
    public static void setUserProfile(boolean male, int age, int height, int weight,
                                      SendCommandCallback sender) {
        StandInBand band = band(sender, "setUserProfile " + male + " " + age + " " + height + " " + weight);
        if (band == null) return;
        band.set("profile.male", male);
        band.set("profile.age", age);
        band.set("profile.height", height);
        band.set("profile.weight", weight);
        sent(sender);
    }

    /**
     * A notification mode: odd modes turn a kind of notification on, the even mode after it off
     * (1/2 incoming calls). Kept as "notify.&lt;kind&gt;", kind = (mode + 1) / 2.
     */
    public static void setNotifyMode(int mode, SendCommandCallback sender) {
        keep(sender, "setNotifyMode " + mode, "notify." + (mode + 1) / 2, mode % 2 == 1);
    }

    /** The sedentary reminder: on, after how many minutes, between which hours, on which days. */
    public static void setLongSit(boolean on, int minutes, int startHour, int endHour, byte days,
                                  SendCommandCallback sender) {
        StandInBand band = band(sender, "setLongSit " + on + " " + minutes + " " + startHour + " " + endHour
                + " " + (days & 0xff));
        if (band == null) return;
        band.set("longSit", on);
        band.set("longSit.minutes", minutes);
        band.set("longSit.startHour", startHour);
        band.set("longSit.endHour", endHour);
        band.set("longSit.days", days);
        sent(sender);
    }

    /** The display switch (screen orientation): 0 on, 1 off; the band answers with what it keeps. */
    public static void sendDisplaySwitchSetting(final int status, SendCommandCallback sender) {
        StandInBand band = band(sender, "sendDisplaySwitchSetting " + status);
        if (band == null) return;
        band.set("displaySwitch", status);
        sent(sender);
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onDisplaySwitchReturn(status);
            }
        });
    }

    /** Reads the battery level; it comes back through onBatteryRead. */
    public static void readBatteryLevel(SendCommandCallback sender) {
        StandInBand band = band(sender, "readBatteryLevel");
        if (band == null) return;
        final int level = band.getBattery();
        batteryLevel = level;
        sent(sender);
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onBatteryRead(level);
            }
        });
    }

    /** Tells the band the incoming call was rejected (it stops showing it). */
    public static void sendCallRejectNotifyInfo(SendCommandCallback sender) {
        keep(sender, "sendCallRejectNotifyInfo", "call", null);
    }

    /** Shows an incoming call on the band: the caller's number or name (kept as "call"). */
    public static void sendCallNotifyInfo(String nameOrNumber, SendCommandCallback sender) {
        keep(sender, "sendCallNotifyInfo " + nameOrNumber, "call", nameOrNumber);
    }

    /** Shows another app's message on the band (kept as "message.&lt;kind&gt;"). */
    public static void sendOtherNotifyInfo(int kind, String content, SendCommandCallback sender) {
        keep(sender, "sendOtherNotifyInfo " + kind + " " + content, "message." + kind, content);
    }

    /** Renames the band. */
    public static void setDeviceName(String name, SendCommandCallback sender) {
        StandInBand band = band(sender, "setDeviceName " + name);
        if (band == null) return;
        band.setName(name);
        band.set("deviceName", name);
        sent(sender);
    }

    /** Reads the firmware version; it comes back through onVersionRead. */
    public static void readDfuVersion(SendCommandCallback sender) {
        StandInBand band = band(sender, "readDfuVersion");
        if (band == null) return;
        final int[] version = numbers(band.getFirmware());
        firmwareVersion = version[0];
        sent(sender);
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onVersionRead(version[0], version[1]);
            }
        });
    }

    /** Starts a heart-rate measurement; the band's reading comes through onHrpDataReceivedIndication. */
    public static void readHrpValue(SendCommandCallback sender) {
        StandInBand band = band(sender, "readHrpValue");
        if (band == null) return;
        final StandInBand.Reading reading = band.takeHeartRate();
        sent(sender);
        if (reading == null) return;
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onHrpDataReceivedIndication(minuteOfDay(reading.time), reading.value);
            }
        });
    }

    /** Stops the heart-rate measurement. */
    public static void stopReadHrpValue(SendCommandCallback sender) {
        if (band(sender, "stopReadHrpValue") != null) sent(sender);
    }

    /**
     * Starts a blood-pressure measurement; the band's reading comes through
     * onBloodPressureDataReceived.
     */
    public static void readBPValue(SendCommandCallback sender) {
        StandInBand band = band(sender, "readBPValue");
        if (band == null) return;
        StandInBand.Pressure pressure = band.takeBloodPressure();
        sent(sender);
        if (pressure == null) return;
        Calendar time = calendar(pressure.time);
        BloodPressurePacket packet = new BloodPressurePacket();
        packet.setTimeStamp(minuteOfDay(pressure.time));
        packet.setSecond(time.get(Calendar.SECOND));
        packet.setHeartRate(pressure.heartRate);
        packet.setBpHigh(pressure.high);
        packet.setBpLow(pressure.low);
        final ArrayList<BloodPressurePacket> packets = new ArrayList<>();
        packets.add(packet);
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onBloodPressureDataReceived(packets);
            }
        });
    }

    /** Stops the blood-pressure measurement; onBloodPressureMeasurementStopped follows. */
    public static void stopReadBPValue(SendCommandCallback sender) {
        if (band(sender, "stopReadBPValue") == null) return;
        sent(sender);
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onBloodPressureMeasurementStopped();
            }
        });
    }

    /**
     * Asks what the band can do; onFunctions answers with the features it reports ("realBP",
     * "fakeBP", "portraitLandscape", "wechat").
     */
    public static void setFunctionsRequest(SendCommandCallback sender) {
        StandInBand band = band(sender, "setFunctionsRequest");
        if (band == null) return;
        Set<String> features = band.getFeatures();
        final FunctionsBean bean = new FunctionsBean(features.contains("realBP"),
                features.contains("fakeBP"), features.contains("portraitLandscape"),
                features.contains("wechat"));
        sent(sender);
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onFunctions(bean);
            }
        });
    }

    /** Today's totals the app counted: steps, calories (cal), metres (kept as "today.*"). */
    public static void sendSyncTodayStepCommand(long steps, long calories, int distance,
                                                SendCommandCallback sender) {
        StandInBand band = band(sender, "sendSyncTodayStepCommand " + steps + " " + calories + " "
                + distance);
        if (band == null) return;
        band.set("today.steps", steps);
        band.set("today.calories", calories);
        band.set("today.distance", distance);
        sent(sender);
    }

    /** Today's latest step item the app holds (kept as "today.latestItem", a SportItemPacket). */
    public static void sendSyncTodayNearlyOffsetStepCommand(int mode, int activeTime, int offset,
                                                            int stepCount, int distance,
                                                            SendCommandCallback sender) {
        keep(sender, "sendSyncTodayNearlyOffsetStepCommand " + mode + " " + activeTime + " " + offset + " "
                + stepCount + " " + distance, "today.latestItem",
                new SportItemPacket(stepCount, distance, 0, offset, mode, activeTime));
    }

    /**
     * Asks for the band's history. It hands over what it recorded, day by day: steps through
     * onSportDataCmdHistorySyncEnd, sleep through onSleepDataReceivedIndication, heart rates
     * through onHistoryHrpDataReceivedIndication, then onHistoryDataSyncEnd.
     */
    public static void syncHistoryDataRequest(SendCommandCallback sender) {
        StandInBand band = band(sender, "syncHistoryDataRequest");
        if (band == null) return;
        sent(sender);

        // steps summed by day and minute of the day: {steps, metres, kcal}
        TreeMap<Long, TreeMap<Integer, double[]>> sport = new TreeMap<>();
        for (StandInBand.Step step : band.getSteps()) {
            TreeMap<Integer, double[]> day = sport.get(dayStart(step.time));
            if (day == null) {
                day = new TreeMap<>();
                sport.put(dayStart(step.time), day);
            }
            double[] sum = day.get(minuteOfDay(step.time));
            if (sum == null) {
                sum = new double[3];
                day.put(minuteOfDay(step.time), sum);
            }
            sum[0] += step.steps;
            sum[1] += step.distance;
            sum[2] += step.calories;
        }
        for (Map.Entry<Long, TreeMap<Integer, double[]>> day : sport.entrySet()) {
            ArrayList<SportItemPacket> items = new ArrayList<>();
            for (Map.Entry<Integer, double[]> minute : day.getValue().entrySet()) {
                double[] sum = minute.getValue();
                items.add(new SportItemPacket((int) sum[0], (int) sum[1], (float) sum[2], minute.getKey(),
                        0, sum[0] > 0 ? 1 : 0));
            }
            Calendar date = calendar(day.getKey());
            final SportPacket packet = new SportPacket(date.get(Calendar.YEAR) % 100,
                    date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), items);
            tell(new Call() {
                @Override
                public void on(CommandCallback c) {
                    c.onSportDataCmdHistorySyncEnd(packet);
                }
            });
        }

        TreeMap<Long, TreeMap<Long, SleepItemPacket>> sleep = new TreeMap<>();
        for (StandInBand.SleepItem item : band.getSleep()) {
            TreeMap<Long, SleepItemPacket> day = sleep.get(dayStart(item.time));
            if (day == null) {
                day = new TreeMap<>();
                sleep.put(dayStart(item.time), day);
            }
            day.put(item.time, new SleepItemPacket(minuteOfDay(item.time), item.mode));
        }
        for (Map.Entry<Long, TreeMap<Long, SleepItemPacket>> day : sleep.entrySet()) {
            Calendar date = calendar(day.getKey());
            final SleepPacket packet = new SleepPacket(date.get(Calendar.YEAR) % 100,
                    date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                    new ArrayList<SleepItemPacket>(day.getValue().values()));
            tell(new Call() {
                @Override
                public void on(CommandCallback c) {
                    c.onSleepDataReceivedIndication(packet);
                }
            });
        }

        for (final StandInBand.Reading reading : band.getHeartRates()) {
            tell(new Call() {
                @Override
                public void on(CommandCallback c) {
                    c.onHistoryHrpDataReceivedIndication(dayStart(reading.time), minuteOfDay(reading.time),
                            reading.value);
                }
            });
        }

        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onHistoryDataSyncEnd();
            }
        });
    }

    /**
     * Asks the maker whether firmware newer than the band's is out: onHasNewVersion if the band's
     * latest firmware is newer (with the path once downloaded, else empty), else onNoNewVersion.
     */
    public static void checkNewFirmwareVersion(String appVersion, String userId, String brand,
                                               String model) {
        final String latest = newerFirmware();
        if (latest == null) {
            noNewVersion();
            return;
        }
        final String path = firmwareFile(latest).exists() ? firmwareFile(latest).getPath() : "";
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onHasNewVersion(latest, "Firmware " + latest, path);
            }
        });
    }

    /** Downloads the newer firmware: downloadProgress 0..100, then downloadComplete with its path. */
    public static void downloadFirmware() {
        final String latest = newerFirmware();
        if (latest == null) {
            noNewVersion();
            return;
        }
        final String path = firmwareFile(latest).getPath();
        for (int progress = 0; progress <= 100; progress += 10) {
            final int done = progress;
            tell(new Call() {
                @Override
                public void on(CommandCallback c) {
                    c.downloadProgress(done);
                }
            });
        }
        // The image names its version; the transfer to the band reads it back from the file.
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(latest.getBytes("UTF-8"));
            out.close();
        } catch (final IOException e) {
            tell(new Call() {
                @Override
                public void on(CommandCallback c) {
                    c.getNewFirmwareError(e, 0);
                }
            });
            return;
        }
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.downloadComplete(path);
            }
        });
    }

    /** Where the firmware image of a version is downloaded to. */
    private static File firmwareFile(String version) {
        return new File(context != null ? context.getCacheDir() : new File("."),
                "k9-firmware-" + version + ".bin");
    }

    /** The version a downloaded firmware image holds, or null when there is no image at path. */
    private static String readImage(String path) {
        if (path == null || !new File(path).isFile()) return null;
        try {
            FileInputStream in = new FileInputStream(path);
            byte[] image = new byte[(int) new File(path).length()];
            int read = in.read(image);
            in.close();
            return new String(image, 0, Math.max(read, 0), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sends the downloaded firmware at path to the band: onProgressChanged 0..100, then the band
     * has the new version and restarts (its link drops) and onSuccess follows; onError if the band
     * is gone by then. False (nothing starts) without a connected band or a downloaded file.
     */
    public static boolean startOTA(OtaProxy proxy, String path) {
        final StandInBand band = StandInBand.get();
        final String version = readImage(path);
        final OtaCallback ota = otaCallback;
        if (proxy == null || version == null || !band.isConnected()) return false;
        band.received("startOTA " + version);
        for (int progress = 0; progress <= 100; progress += 10) {
            final int done = progress;
            post(new Runnable() {
                @Override
                public void run() {
                    if (ota != null) ota.onProgressChanged(done);
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!band.isConnected()) {
                    if (ota != null) ota.onError(1);
                    return;
                }
                band.setFirmware(version);
                band.disconnect();
                linkLost();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (ota != null) ota.onSuccess(0);
                    }
                });
            }
        });
        return true;
    }

    // ---- for ConnectManager ----

    /** The band logged in: its version is read and the link is reported up. */
    static void loggedIn(StandInBand band) {
        firmwareVersion = numbers(band.getFirmware())[0];
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onConnectionStateChange(true);
            }
        });
    }

    /** The band's link dropped. */
    static void linkLost() {
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onConnectionStateChange(false);
            }
        });
    }

    /**
     * Runs as the band's answer: after the call has returned, in turn with the main thread's
     * work, but on the band's own thread (the main thread waits for it).
     */
    static void post(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    BAND.submit(runnable).get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    // ---- helpers ----

    /** The connected band, having logged the command; null (the sender told) if none is connected. */
    private static StandInBand band(final SendCommandCallback sender, String command) {
        StandInBand band = StandInBand.get();
        if (!band.isConnected()) {
            if (sender != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        sender.onDisconnected();
                    }
                });
            }
            return null;
        }
        band.received(command);
        return band;
    }

    /** A command that sets one thing the band keeps. */
    private static void keep(SendCommandCallback sender, String command, String key, Object value) {
        StandInBand band = band(sender, command);
        if (band == null) return;
        band.set(key, value);
        sent(sender);
    }

    private static void sent(final SendCommandCallback sender) {
        if (sender == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                sender.onCommandSend(true);
            }
        });
    }

    private static void tell(final Call call) {
        post(new Runnable() {
            @Override
            public void run() {
                CommandCallback c = callback;
                if (c != null) call.on(c);
            }
        });
    }

    private static void noNewVersion() {
        tell(new Call() {
            @Override
            public void on(CommandCallback c) {
                c.onNoNewVersion(0, "no new version");
            }
        });
    }

    /** The band's latest firmware if it is newer than the one it runs, else null. */
    private static String newerFirmware() {
        StandInBand band = StandInBand.get();
        String latest = band.getLatestFirmware();
        if (latest == null) return null;
        int[] a = numbers(latest);
        int[] b = numbers(band.getFirmware());
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) return x > y ? latest : null;
        }
        return null;
    }

    /** A version's numbers ("16218.3" is dfu version 16218, patch 3); at least two. */
    private static int[] numbers(String version) {
        String[] parts = version == null ? new String[0] : version.split("\\.");
        int[] numbers = new int[Math.max(parts.length, 2)];
        for (int i = 0; i < parts.length; i++) {
            try {
                numbers[i] = Integer.parseInt(parts[i].replaceAll("\\D", ""));
            } catch (NumberFormatException e) {
                numbers[i] = 0;
            }
        }
        return numbers;
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /** Local midnight of the day of time. */
    private static long dayStart(long time) {
        Calendar calendar = calendar(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static int minuteOfDay(long time) {
        Calendar calendar = calendar(time);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
