// Stand-in for the fitness band (not to be had): the band in range behind both band SDKs.
package band.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the fitness band (a device, not to be had here): the one band in range, behind
 * both band SDK stand-ins (the K9 command layer and the UTE SDK). It has a name and an address,
 * connects, keeps what it is set, reports the features it has when asked, and holds the activity
 * that a run recorded into it, which it hands over on a sync or a measurement.
 */
public class StandInBand {

    private static StandInBand band = new StandInBand("MH08-Band", "C4:7C:8D:6A:10:01");

    private String name;
    private final String address;
    private boolean inRange = true;
    private int rssi = -60;
    private boolean connected;
    private String boundUser;
    private int battery = 80;
    private String firmware = "1.0.0";
    private String latestFirmware;
    private final Set<String> features = new HashSet<>();
    private final Map<String, Object> settings = new HashMap<>();
    private final List<String> commands = new ArrayList<>();
    private final List<Step> steps = new ArrayList<>();
    private final List<SleepItem> sleep = new ArrayList<>();
    private final List<Reading> heartRates = new ArrayList<>();
    private final List<Pressure> pressures = new ArrayList<>();
    private final List<Runnable> shutterListeners = new ArrayList<>();
    private final List<Runnable> linkListeners = new ArrayList<>();

    /** Steps counted in one stretch of time: when it began (epoch ms), steps, metres, kcal. */
    public static class Step {
        public final long time;
        public final int steps;
        public final int distance;
        public final float calories;

        Step(long time, int steps, int distance, float calories) {
            this.time = time;
            this.steps = steps;
            this.distance = distance;
            this.calories = calories;
        }
    }

    /** From `time` on the wearer is in `mode`: 0 awake, 1 light sleep, 2 deep sleep. */
    public static class SleepItem {
        public final long time;
        public final int mode;

        SleepItem(long time, int mode) {
            this.time = time;
            this.mode = mode;
        }
    }

    /** A heart-rate reading. */
    public static class Reading {
        public final long time;
        public final int value;

        Reading(long time, int value) {
            this.time = time;
            this.value = value;
        }
    }

    /** A blood-pressure reading. */
    public static class Pressure {
        public final long time;
        public final int high;
        public final int low;
        public final int heartRate;

        Pressure(long time, int high, int low, int heartRate) {
            this.time = time;
            this.high = high;
            this.low = low;
            this.heartRate = heartRate;
        }
    }

    private StandInBand(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /** The band in range. */
    public static synchronized StandInBand get() {
        return band;
    }

    /** Puts a new band in range (a test or a run picks its name, e.g. one the scan filter knows). */
    public static synchronized StandInBand reset(String name, String address) {
        band = new StandInBand(name, address);
        return band;
    }

    public synchronized String getName() {
        return name;
    }

    public synchronized void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The band as Android's Bluetooth stack shows it in a scan: its address and advertised name.
     */
    public BluetoothDevice device() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        nameOnHost(device, getName());
        return device;
    }

    /**
     * On a phone the Bluetooth stack learns the name from the advertisement; under Robolectric,
     * the app's host, a device's name is kept by its shadow, so it is set there.
     */
    private static void nameOnHost(BluetoothDevice device, String name) {
        try {
            Class<?> shadows = Class.forName("org.robolectric.shadow.api.Shadow");
            Object shadow = shadows.getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException e) {
            // not under Robolectric: the stack already knows the name
        }
    }

    public synchronized boolean isInRange() {
        return inRange;
    }

    /**
     * Takes the band out of range (it drops its link, telling its link listeners) or brings it
     * back.
     */
    public void setInRange(boolean inRange) {
        List<Runnable> listeners = new ArrayList<>();
        synchronized (this) {
            this.inRange = inRange;
            if (!inRange && connected) listeners.addAll(linkListeners);
            if (!inRange) connected = false;
        }
        for (Runnable listener : listeners) listener.run();
    }

    /** Hears the band drop its link (an SDK stand-in passes the loss on to the app). */
    public synchronized void addLinkListener(Runnable listener) {
        if (!linkListeners.contains(listener)) linkListeners.add(listener);
    }

    /** Its signal strength as the phone receives it, in dBm (e.g. -60). */
    public synchronized int getRssi() {
        return rssi;
    }

    public synchronized void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /** Connects when the band is in range. */
    public synchronized boolean connect() {
        connected = inRange;
        return connected;
    }

    public synchronized void disconnect() {
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** The user the band is bound to, or null. */
    public synchronized String getBoundUser() {
        return boundUser;
    }

    public synchronized void bind(String user) {
        boundUser = user;
    }

    /** Forgets its user, its settings and its activity, as a reset does. */
    public synchronized void unbind() {
        boundUser = null;
        settings.clear();
        steps.clear();
        sleep.clear();
        heartRates.clear();
        pressures.clear();
    }

    /** Forgets the activity it recorded, keeping its user and settings (its data is deleted). */
    public synchronized void clearActivity() {
        steps.clear();
        sleep.clear();
        heartRates.clear();
        pressures.clear();
    }

    public synchronized int getBattery() {
        return battery;
    }

    public synchronized void setBattery(int battery) {
        this.battery = battery;
    }

    public synchronized String getFirmware() {
        return firmware;
    }

    public synchronized void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    /** The newest firmware its maker offers for it (e.g. "1.0.1"), or null: none newer. */
    public synchronized String getLatestFirmware() {
        return latestFirmware;
    }

    public synchronized void setLatestFirmware(String latestFirmware) {
        this.latestFirmware = latestFirmware;
    }

    /**
     * Gives the band a feature, which a reset keeps: a K9 band's are named ("realBP", "fakeBP",
     * "portraitLandscape", "wechat"), a UTE band's are its function bits written as numbers (e.g.
     * "1048576") and "contentPush".
     */
    public synchronized void addFeature(String feature) {
        features.add(feature);
    }

    /** The features it has, as it reports them when asked. */
    public synchronized Set<String> getFeatures() {
        return new HashSet<>(features);
    }

    /** Keeps a setting under its name (e.g. "alarm.1", "sedentary", "dnd", "unit", "profile"). */
    public synchronized void set(String key, Object value) {
        settings.put(key, value);
    }

    public synchronized Object setting(String key) {
        return settings.get(key);
    }

    /** Logs a command the band received (name and arguments), in order. */
    public synchronized void received(String command) {
        commands.add(command);
    }

    public synchronized List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    /** Hears the shutter button (an SDK stand-in passes the press on to the app). */
    public synchronized void addShutterListener(Runnable listener) {
        if (!shutterListeners.contains(listener)) shutterListeners.add(listener);
    }

    public synchronized void removeShutterListener(Runnable listener) {
        shutterListeners.remove(listener);
    }

    /**
     * The wearer presses the shutter button (in camera mode): a connected band tells its
     * listeners.
     */
    public void pressShutter() {
        List<Runnable> listeners;
        synchronized (this) {
            if (!connected) return;
            listeners = new ArrayList<>(shutterListeners);
        }
        for (Runnable listener : listeners) listener.run();
    }

    // ---- what a run recorded ----

    public synchronized void recordSteps(long time, int count, int metres, float kcal) {
        steps.add(new Step(time, count, metres, kcal));
    }

    public synchronized void recordSleep(long time, int mode) {
        sleep.add(new SleepItem(time, mode));
    }

    public synchronized void recordHeartRate(long time, int value) {
        heartRates.add(new Reading(time, value));
    }

    public synchronized void recordBloodPressure(long time, int high, int low, int heartRate) {
        pressures.add(new Pressure(time, high, low, heartRate));
    }

    public synchronized List<Step> getSteps() {
        return Collections.unmodifiableList(new ArrayList<>(steps));
    }

    public synchronized List<SleepItem> getSleep() {
        return Collections.unmodifiableList(new ArrayList<>(sleep));
    }

    public synchronized List<Reading> getHeartRates() {
        return Collections.unmodifiableList(new ArrayList<>(heartRates));
    }

    /** The next reading of a live heart-rate measurement: the latest recorded one, or null. */
    public synchronized Reading takeHeartRate() {
        return heartRates.isEmpty() ? null : heartRates.get(heartRates.size() - 1);
    }

    /** The next reading of a blood-pressure measurement: the latest recorded one, or null. */
    public synchronized Pressure takeBloodPressure() {
        return pressures.isEmpty() ? null : pressures.get(pressures.size() - 1);
    }
}
