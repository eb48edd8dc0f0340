// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.manager;

import com.beltedex.interactivelayer.bean.AlarmClockBean;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;
import com.beltedex.interactivelayer.bean.FunctionsBean;
import com.beltedex.interactivelayer.bean.SleepPacket;
import com.beltedex.interactivelayer.bean.SportPacket;

import java.util.ArrayList;

/**
 * Hears what the band sends back: link changes, answers to reads, history, measurements and the
 * firmware check. Registered with {@link CommandManager#registerCallback}; called on the main
 * thread; every method does nothing unless overridden.
 */
public abstract class CommandCallback {

    /** The link to the band came up (true) or dropped. */
    public void onConnectionStateChange(boolean status) {
    }

    /** A step of logging in to the band. */
    public void onLoginStateChange(int state) {
    }

    /** The band reported an error. */
    public void onError(int errorCode) {
    }

    /** The band's sedentary (long-sit) reminder is on or off. */
    public void onLongSitSettingReceived(boolean long_sit) {
    }

    /** The band's turn-over-wrist screen light is on or off. */
    public void onTurnOverWristSettingReceived(boolean turnOverWrist) {
    }

    /** The alarms the band keeps. */
    public void onAlarmsDataReceived(ArrayList<AlarmClockBean> items) {
    }

    /** A day's sleep items from a history sync. */
    public void onSleepDataReceivedIndication(SleepPacket packet) {
    }

    /** A live heart-rate reading: minute of the day and beats per minute. */
    public void onHrpDataReceivedIndication(int timestamp, int hrp) {
    }

    /** A recorded heart rate from a history sync: the day (local midnight, ms), minute, bpm. */
    public void onHistoryHrpDataReceivedIndication(long date, int minutes, int hrpValue) {
    }

    /** The history sync is over: everything recorded has been handed over. */
    public void onHistoryDataSyncEnd() {
    }

    /** A day's step items from a history sync. */
    public void onSportDataCmdHistorySyncEnd(SportPacket sportPacket) {
    }

    /** Today's totals: steps, calories, distance. */
    public void onTodaySumSportDataReceived(long totalStepCount, long totalCalories, long totalDistance) {
    }

    /** Step items the band counts live. */
    public void onSportDataReceivedIndication(SportPacket packet) {
    }

    /** The wearer stopped a heart-rate measurement on the band. */
    public void onDeviceCancelSingleHrpRead() {
    }

    /** The band's answer to a continuous heart-rate setting. */
    public void onHrpContinueParamRsp(boolean status, int cmd) {
    }

    /** The wearer pressed the shutter on the band in camera mode. */
    public void onTakePhotoRsp() {
    }

    /** The band's firmware version: its dfu version and patch version. */
    public void onVersionRead(int dfuVersion, int patchVersion) {
    }

    /** The firmware check found nothing newer than the band has. */
    public void onNoNewVersion(int code, String message) {
    }

    /** The firmware check found a newer version; path is where it is stored, empty if not downloaded. */
    public void onHasNewVersion(String version, String description, String path) {
    }

    /** Percent of the new firmware downloaded, 0..100. */
    public void downloadProgress(int progress) {
    }

    /** Getting the new firmware failed. */
    public void getNewFirmwareError(Throwable throwable, int code) {
    }

    /** The new firmware is downloaded to path. */
    public void downloadComplete(String path) {
    }

    /** The band's name. */
    public void onNameRead(String name) {
    }

    /** The band's battery level, percent, in answer to a read. */
    public void onBatteryRead(int batteryLevel) {
    }

    /** The band's battery level changed, percent. */
    public void onBatteryChange(int batteryLevel) {
    }

    /** The band's display switch setting: 0 on, 1 off. */
    public void onDisplaySwitchReturn(int status) {
    }

    /** Blood-pressure readings of a measurement. */
    public void onBloodPressureDataReceived(ArrayList<BloodPressurePacket> packets) {
    }

    /** The blood-pressure measurement stopped. */
    public void onBloodPressureMeasurementStopped() {
    }

    /** What the band can do, in answer to a functions request. */
    public void onFunctions(FunctionsBean bean) {
    }
}
