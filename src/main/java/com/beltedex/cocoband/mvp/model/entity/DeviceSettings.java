/*
 * A plain mutable holder for the bound band's type, name, screen-off time and seven on/off rows.
 * Each setter stores its value as given and each getter hands it straight back, with no checks or
 * side effects. Zero or negative times and null names are therefore kept as they are.
 */
package com.beltedex.cocoband.mvp.model.entity;

/**
 * What the Device tab shows of the bound band: its type and name and its settings rows.
 */
public class DeviceSettings {
    /**
     * An int code that stays 0 until setDeviceType is called, so a holder that was never filled
     * reports type 0 to any caller that compares types.
     */
    private int deviceType;
    /**
     * Written only through setDeviceName and null until then; nothing in this class reads it back.
     */
    private String deviceName;
    /**
     * Stored exactly as passed, with no range check, so a 0 or a negative count of seconds
     * survives unchanged.
     */
    private int screenOffTime;
    /**
     * Every switch from here down starts false, so a fresh DeviceSettings shows all rows off until
     * the band's values are copied in.
     */
    private boolean lostWarningStatus;
    private boolean liftWristScreenOnStatus;
    private boolean inCallRemindStatus;
    private boolean screenOrientationStatus;
    private boolean timeStyleStatus;
    private boolean deviceAlarmStatus;
    private boolean disturbStatus;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Seconds before the band's screen goes off.
     */
    public int getScreenOffTime() {
        return screenOffTime;
    }

    public void setScreenOffTime(int screenOffTime) {
        this.screenOffTime = screenOffTime;
    }

    public boolean getLostWarningStatus() {
        return lostWarningStatus;
    }

    public void setLostWarningStatus(boolean lostWarningStatus) {
        this.lostWarningStatus = lostWarningStatus;
    }

    public boolean getLiftWristScreenOnStatus() {
        return liftWristScreenOnStatus;
    }

    public void setLiftWristScreenOnStatus(boolean liftWristScreenOnStatus) {
        this.liftWristScreenOnStatus = liftWristScreenOnStatus;
    }

    public boolean getInCallRemindStatus() {
        return inCallRemindStatus;
    }

    public void setInCallRemindStatus(boolean inCallRemindStatus) {
        this.inCallRemindStatus = inCallRemindStatus;
    }

    public boolean getScreenOrientationStatus() {
        return screenOrientationStatus;
    }

    public void setScreenOrientationStatus(boolean screenOrientationStatus) {
        this.screenOrientationStatus = screenOrientationStatus;
    }

    /**
     * True for the 24-hour clock.
     */
    public boolean getTimeStyleStatus() {
        return timeStyleStatus;
    }

    public void setTimeStyleStatus(boolean timeStyleStatus) {
        this.timeStyleStatus = timeStyleStatus;
    }

    public boolean getDeviceAlarmStatus() {
        return deviceAlarmStatus;
    }

    public void setDeviceAlarmStatus(boolean deviceAlarmStatus) {
        this.deviceAlarmStatus = deviceAlarmStatus;
    }

    public boolean getDisturbStatus() {
        return disturbStatus;
    }

    public void setDisturbStatus(boolean disturbStatus) {
        this.disturbStatus = disturbStatus;
    }
}
