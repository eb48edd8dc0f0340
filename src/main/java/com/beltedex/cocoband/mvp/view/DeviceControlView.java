package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.DeviceSettings;

/**
 * The Device tab: the bound band, its link and its settings rows, and the screens opened from it.
 */
public interface DeviceControlView extends BaseView {

    /** No band is bound: the greeting for the time of day (0 morning, 1 afternoon, 2 night). */
    void showUnbound(int timeState);

    /**
     * The band's type and name. showBandDisconnected takes the same pair.
     */
    void showBandConnected(int deviceType, String deviceName);

    void showBandDisconnected(int deviceType, String deviceName);

    /** The action needs a connected band. */
    void showDisconnected();

    void showBluetoothDisabled();

    void startReconnecting();

    void showDeviceSettings(DeviceSettings settings);

    /**
     * Each set...Status call sets one switch row from an on flag.
     */
    void setBandAlarmStatus(boolean on);

    void setScreenLightStatus(boolean on);

    void setDisturbModeStatus(boolean on);

    void setLostWarningStatus(boolean on);

    void setDeviceName(String deviceName);

    void setBatteryLevel(int level);

    /**
     * Time in seconds, as in ScreenSleepView.
     */
    void setScreenSleepTime(int seconds);

    void onScreenOrientationFailed();

    void revertScreenOrientationSwitch();

    void showSyncing();

    void showResetSuccess();

    void showFindDevice();

    void requestCameraPermission();

    void showHeartRateSettings();

    void showDndMode();

    void showSedentary();

    void showBandAlarm();

    void showResetConfirm();

    void showUpdateFirmware();

    void showScreenSleep();

    void showLightScreen();
}
