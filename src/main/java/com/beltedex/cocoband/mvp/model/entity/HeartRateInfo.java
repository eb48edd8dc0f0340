package com.beltedex.cocoband.mvp.model.entity;

import java.util.List;

/**
 * A day's heart-rate readings as the server keeps them (class HeartRateInfo).
 */
public class HeartRateInfo {
    /**
     * The readings carry only a minute of the day, so this supplies their date.
     */
    private long timestamp;
    private List<HeartRatesBean> heartRates;
    /**
     * Set-only: the owner goes up with the record, and there is no getter.
     */
    private UserPointer heartWithUser;
    private String deviceBleMacAddress;
    private String deviceType;

    /**
     * One reading: minute of the day and beats per minute (the JSON a HeartRate row holds).
     */
    public static class HeartRatesBean {
        /**
         * Minute of the day, which is why it is an int. For example, 08:15 is 8 × 60 + 15 = 495.
         */
        private int time;
        private int rate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<HeartRatesBean> getHeartRates() {
        return heartRates;
    }

    public void setHeartRates(List<HeartRatesBean> heartRates) {
        this.heartRates = heartRates;
    }

    public void setHeartWithUser(UserPointer heartWithUser) {
        this.heartWithUser = heartWithUser;
    }

    public void setDeviceBleMacAddress(String deviceBleMacAddress) {
        this.deviceBleMacAddress = deviceBleMacAddress;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
