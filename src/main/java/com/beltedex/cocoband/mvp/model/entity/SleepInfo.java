/*
 * A mutable record that LeanCloudApiClient serialises with Gson for its SleepInfo batch upload and
 * parses back when fetching. Each field name is therefore a JSON key on the server, and renaming a
 * field changes what is sent and read.
 */
package com.beltedex.cocoband.mvp.model.entity;

/**
 * A night as the server keeps it (class SleepInfo); times in minutes.
 */
public class SleepInfo {
    private int deepSleepTime;
    private int lightSleepTime;
    private int awakeTime;
    private int sleepTotalTime;
    private int sleepTarget;
    private long timestamp;
    /**
     * Gson writes the UserPointer as a Pointer to the owning _User. Like sleepTarget and the
     * device fields, this field has only a setter here and reaches the server only through Gson.
     */
    private UserPointer sleepWithOwnUser;
    private String deviceBleMacAddress;
    private String deviceType;

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public void setSleepTotalTime(int sleepTotalTime) {
        this.sleepTotalTime = sleepTotalTime;
    }

    public void setSleepTarget(int sleepTarget) {
        this.sleepTarget = sleepTarget;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSleepWithOwnUser(UserPointer sleepWithOwnUser) {
        this.sleepWithOwnUser = sleepWithOwnUser;
    }

    public void setDeviceBleMacAddress(String deviceBleMacAddress) {
        this.deviceBleMacAddress = deviceBleMacAddress;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
