package com.beltedex.cocoband.di;

/**
 * The app's dependency graph (DaggerBandComponent builds it): screens ask it to fill in their
 * presenters with inject(this). The App sets the one graph at start.
 */
public abstract class AppComponent {

    private static AppComponent component;

    public static void setInstance(AppComponent appComponent) {
        component = appComponent;
    }

    public static AppComponent getInstance() {
        return component;
    }

    // ---- guide ----

    // ---- device ----

    public abstract void injectScanDevice(com.beltedex.cocoband.device.ScanDeviceFragment fragment);

    public void inject(com.beltedex.cocoband.device.ScanDeviceFragment fragment) {
        injectScanDevice(fragment);
    }

    public abstract void injectDevice(com.beltedex.cocoband.device.DeviceFragment fragment);

    public void inject(com.beltedex.cocoband.device.DeviceFragment fragment) {
        injectDevice(fragment);
    }

    public abstract void injectModifyDeviceName(
            com.beltedex.cocoband.device.ModifyDeviceNameFragment fragment);

    public void inject(com.beltedex.cocoband.device.ModifyDeviceNameFragment fragment) {
        injectModifyDeviceName(fragment);
    }

    public abstract void injectUpdateFirmware(
            com.beltedex.cocoband.device.UpdateFirmwareFragment fragment);

    public void inject(com.beltedex.cocoband.device.UpdateFirmwareFragment fragment) {
        injectUpdateFirmware(fragment);
    }

    public abstract void injectLightScreen(
            com.beltedex.cocoband.device.LightScreenFragment fragment);

    public void inject(com.beltedex.cocoband.device.LightScreenFragment fragment) {
        injectLightScreen(fragment);
    }

    public abstract void injectScreenSleep(
            com.beltedex.cocoband.device.ScreenSleepFragment fragment);

    public void inject(com.beltedex.cocoband.device.ScreenSleepFragment fragment) {
        injectScreenSleep(fragment);
    }

    public abstract void injectSedentary(com.beltedex.cocoband.device.SedentaryFragment fragment);

    public void inject(com.beltedex.cocoband.device.SedentaryFragment fragment) {
        injectSedentary(fragment);
    }

    public abstract void injectBandAlarm(com.beltedex.cocoband.device.BandAlarmFragment fragment);

    public void inject(com.beltedex.cocoband.device.BandAlarmFragment fragment) {
        injectBandAlarm(fragment);
    }

    public abstract void injectLostWarning(
            com.beltedex.cocoband.device.LostWarningFragment fragment);

    public void inject(com.beltedex.cocoband.device.LostWarningFragment fragment) {
        injectLostWarning(fragment);
    }

    public abstract void injectMessageRemind(
            com.beltedex.cocoband.device.MessageRemindFragment fragment);

    public void inject(com.beltedex.cocoband.device.MessageRemindFragment fragment) {
        injectMessageRemind(fragment);
    }

    public abstract void injectFindDevice(com.beltedex.cocoband.device.FindDeviceFragment fragment);

    public void inject(com.beltedex.cocoband.device.FindDeviceFragment fragment) {
        injectFindDevice(fragment);
    }

    public abstract void injectDNDMode(com.beltedex.cocoband.device.DNDModeFragment fragment);

    public void inject(com.beltedex.cocoband.device.DNDModeFragment fragment) {
        injectDNDMode(fragment);
    }

    public abstract void injectDNDSchedule(
            com.beltedex.cocoband.device.DNDScheduleFragment fragment);

    public void inject(com.beltedex.cocoband.device.DNDScheduleFragment fragment) {
        injectDNDSchedule(fragment);
    }

    public abstract void injectHeartRateSettings(
            com.beltedex.cocoband.device.HeartRateSettingsFragment fragment);

    public void inject(com.beltedex.cocoband.device.HeartRateSettingsFragment fragment) {
        injectHeartRateSettings(fragment);
    }

    // ---- dashboard ----

    // ---- me ----

    // ---- message ----
}
