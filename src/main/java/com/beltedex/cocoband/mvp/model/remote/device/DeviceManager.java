/*
 * Routes band commands from the app to one of two implementations, K9Service or UTEService, held
 * in a static field shared by all callers. getInstance picks the implementation from the device
 * type in SettingsStore and picks again whenever the stored type no longer matches the cached one.
 * startDeviceScan can also swap it by scan type. Most public methods forward straight to the
 * current service. Callers must get the manager through getInstance, which makes sure a service is
 * set before any forwarding call runs. The two Bluetooth checks query the system adapter through
 * App instead.
 */
package com.beltedex.cocoband.mvp.model.remote.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;

public class DeviceManager {

    /**
     * Shared by every caller and replaced only by selectService or startDeviceScan; each
     * forwarding method reads it at call time.
     */
    private static BaseDeviceService service;
    private static DeviceManager instance;
    /**
     * The device type the current service was selected for. It is -1 before any selection, but the
     * first getInstance call selects anyway because service starts as null.
     */
    private static int deviceType = -1;

    /**
     * Private, so the single instance comes only from getInstance.
     */
    private DeviceManager() {}

    /**
     * The service is reselected when the stored device type has changed, so a new type takes
     * effect on the next access while a service chosen by startDeviceScan stays until then.
     */
    public static DeviceManager getInstance() {
        // Example: with cached type 4 and stored type now 2, UTEService is chosen. If
        // startDeviceScan(1) swapped to UTEService while the stored type stays 4, this check sees
        // no change and keeps UTEService.
        if (service == null || deviceType != SettingsStore.getDeviceType()) selectService();
        if (instance == null) {
            // Double-checked creation of the manager; the service check above runs outside this
            // lock on every call.
            synchronized (DeviceManager.class) {
                if (instance == null) instance = new DeviceManager();
            }
        }
        return instance;
    }

    private static void selectService() {
        // Caching the stored type here is what keeps getInstance from selecting again on every
        // call.
        deviceType = SettingsStore.getDeviceType();
        // Type -1 (nothing stored) and type 4 both map to K9Service, which starts auto connect at
        // once. Every other type maps to UTEService, and auto connect is not started here.
        if (deviceType == -1 || deviceType == 4) {
            service = K9Service.getInstance();
            service.startAutoConnect();
        } else service = UTEService.getInstance();
    }

    /**
     * Swaps the service to match the device type, then scans; type 3 does nothing.
     */
    public void startDeviceScan(int type, long timeout) {
        // Types 0, 1, 2 and 5 choose UTEService and type 4 chooses K9Service. Any unlisted type
        // skips the switch and scans with whichever service is current. Unlike selectService, this
        // neither updates deviceType nor starts auto connect.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 5:
                service = UTEService.getInstance();
                break;
            case 3:
                return;
            case 4:
                service = K9Service.getInstance();
                break;
        }
        service.startDeviceScan(timeout);
    }

    /**
     * This and the other plain forwarders act on the service that is current at call time. A swap
     * between two calls sends the later commands to the other implementation.
     */
    public void stopDeviceScan() {
        service.stopDeviceScan();
    }

    public void connect(String address) {
        service.connect(address);
    }

    public boolean isBluetoothEnabled() {
        // The adapter is looked up through App on every call; nothing is cached.
        final BluetoothManager bluetoothManager = (BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter.isEnabled();
    }

    public boolean isBleSupported() {
        // True only when the package manager reports BLE and the system also supplies an adapter.
        if (App.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // ble support
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
            final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            return bluetoothAdapter != null;
        }
        return false;
    }

    public void startCameraControl() {
        service.startCameraControl();
    }

    public void stopCameraControl() {
        service.stopCameraControl();
    }

    public void setLightOnScreen(boolean isOn) {
        service.setLightOnScreen(isOn);
    }

    public void findBand() {
        service.findBand();
    }

    public void setDndMessageRemind(boolean isOn) {
        service.setDndMessageRemind(isOn);
    }

    public void setDndScreenRemind(boolean isOn) {
        service.setDndScreenRemind(isOn);
    }

    public void setDndVibrationRemind(boolean isOn) {
        service.setDndVibrationRemind(isOn);
    }

    public void setDndScheduled(boolean isOn) {
        service.setDndScheduled(isOn);
    }

    public void setRealTimeRate(boolean isOn) {
        service.setRealTimeRate(isOn);
    }

    public void setHighRateRemind(boolean isOn) {
        service.setHighRateRemind(isOn);
    }

    public void setScheduleMeasure(boolean isOn) {
        service.setScheduleMeasure(isOn);
    }

    public void setHighRateRemindValue(int value) {
        service.setHighRateRemindValue(value);
    }

    public void setScheduleMeasureTime(int value) {
        service.setScheduleMeasureTime(value);
    }

    public void startHeartRateTest() {
        service.startHeartRateTest();
    }

    public void stopHeartRateTest() {
        service.stopHeartRateTest();
    }

    public boolean isSyncing() {
        return service.isSyncing();
    }

    /**
     * No argument is checked here; all five reach the service unchanged.
     */
    public void setAlarmClock(int alarmNumber, int hour, int minute, byte repeat, boolean enabled) {
        service.setAlarmClock(alarmNumber, hour, minute, repeat, enabled);
    }

    public void setDndStartTime(int startTime) {
        service.setDndStartTime(startTime);
    }

    public void setDndEndTime(int endTime) {
        service.setDndEndTime(endTime);
    }

    public void startSync() {
        service.startSync();
    }

    public void setSedentaryRemind(int remind) {
        service.setSedentaryRemind(remind);
    }

    public void setSedentaryTime(int minutes) {
        service.setSedentaryTime(minutes);
    }

    public void setScreenOrientation(boolean on) {
        service.setScreenOrientation(on);
    }

    public void readBattery() {
        service.readBattery();
    }

    public void set24HourTimeSystem(boolean is24Hour) {
        service.set24HourTimeSystem(is24Hour);
    }

    public void deleteBandData() {
        service.deleteBandData();
    }

    public void stopAutoConnect() {
        service.stopAutoConnect();
    }

    public void setScreenSleep(int seconds) {
        service.setScreenSleep(seconds);
    }

    public void unbind() {
        service.unbind();
    }

    public void sendNotificationTitle(String title, int notificationType) {
        service.sendNotificationTitle(title, notificationType);
    }

    public void sendNotificationText(String text, int notificationType) {
        service.sendNotificationText(text, notificationType);
    }

    public void sendNotificationType(int type) {
        service.sendNotificationType(type);
    }

    public void setUnitSystem(int unit) {
        service.setUnitSystem(unit);
    }

    public void setDeviceName(String name) {
        service.setDeviceName(name);
    }

    public void setCallRemind(boolean on) {
        service.setCallRemind(on);
    }

    public void requestFirmwareVersion() {
        service.requestFirmwareVersion();
    }

    public void checkFirmwareUpdate() {
        service.checkFirmwareUpdate();
    }

    public void startFirmwareUpdate() {
        service.startFirmwareUpdate();
    }

    /**
     * Goes through BaseDeviceService.stopReconnecting, which calls stopAutoConnect. It differs
     * from stopAutoConnect above only if an implementation overrides stopReconnecting.
     */
    public void stopReconnecting() {
        service.stopReconnecting();
    }

    /**
     * Starts auto connect unconditionally, whereas reconnectIfPaired first requires a stored
     * address.
     */
    public void startAutoConnect() {
        service.startAutoConnect();
    }

    /**
     * Rejects an incoming call on the band (hang-up).
     */
    public void sendCallEnded() {
        service.sendCallEnded();
    }

    /**
     * An empty stored address means no paired device, so auto connect is not restarted.
     */
    public void reconnectIfPaired() {
        // BandService calls this when the Bluetooth adapter reports STATE_ON.
        if (!SettingsStore.getAddress().isEmpty()) service.startAutoConnect();
    }

    public void startBloodPressureTest() {
        service.startBloodPressureTest();
    }

    public void stopBloodPressureTest() {
        service.stopBloodPressureTest();
    }

    /**
     * The base class only declares this query; each implementation decides what value it returns.
     */
    public int getState() {
        return service.getState();
    }

    public boolean isFirmwareUpdating() {
        return service.isFirmwareUpdating();
    }

    public boolean isBloodPressureSupported() {
        return service.isBloodPressureSupported();
    }

    public boolean isWechatSupported() {
        return service.isWechatSupported();
    }

    /**
     * This method and the queries above are the only ones public in BaseDeviceService. The other
     * forwarders reach protected methods through package access.
     */
    public void sendIncomingCall(String number, String name) {
        service.sendIncomingCall(number, name);
    }

}
