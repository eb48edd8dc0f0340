// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.bean;

/**
 * A blood-pressure reading as the band reports it: when (minute and second), heart rate and the
 * high and low pressure in mmHg.
 */
public class BloodPressurePacket {

    private long timeStamp;
    private int second;
    private int heartRate;
    private int bpHigh;
    private int bpLow;

    /** The minute the reading was taken (from the band: the minute of the day). */
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** The second within that minute. */
    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /** Beats per minute measured with the pressure. */
    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /** Systolic pressure, mmHg. */
    public int getBpHigh() {
        return bpHigh;
    }

    public void setBpHigh(int bpHigh) {
        this.bpHigh = bpHigh;
    }

    /** Diastolic pressure, mmHg. */
    public int getBpLow() {
        return bpLow;
    }

    public void setBpLow(int bpLow) {
        this.bpLow = bpLow;
    }
}
