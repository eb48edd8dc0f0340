package com.beltedex.cocoband.mvp.model.entity;

import java.util.List;

/**
 * A day's blood-pressure readings as the server keeps them (class BloodPressureInfo).
 */
public class BloodPressureInfo {
    /**
     * The day the record belongs to. Each reading carries its own time as well.
     */
    private long timestamp;
    private List<BloodPressuresBean> bloodPressures;
    /**
     * Set-only: the owning user goes up with the record, and there is no getter.
     */
    private UserPointer bloodPressureWithUser;
    /**
     * Set-only, like deviceType. Both are sent as text.
     */
    private String deviceBleMacAddress;
    private String deviceType;

    /**
     * One reading: its time and the high and low pressure (the JSON a BloodPressure row holds).
     */
    public static class BloodPressuresBean {
        /**
         * Private with no accessors, so nothing in this class reads the readings directly.
         */
        private long time;
        private int highPressure;
        private int lowPressure;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<BloodPressuresBean> getBloodPressures() {
        return bloodPressures;
    }

    public void setBloodPressures(List<BloodPressuresBean> bloodPressures) {
        this.bloodPressures = bloodPressures;
    }

    public void setBloodPressureWithUser(UserPointer bloodPressureWithUser) {
        this.bloodPressureWithUser = bloodPressureWithUser;
    }

    public void setDeviceBleMacAddress(String deviceBleMacAddress) {
        this.deviceBleMacAddress = deviceBleMacAddress;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
