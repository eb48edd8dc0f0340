// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.info;

/**
 * Stand-in for a blood-pressure reading in the SDK's store: time (epoch ms), high, low, heart
 * rate.
 */
public class BloodPressureItemInfo {

    public final long time;
    public final int high;
    public final int low;
    public final int heartRate;

    public BloodPressureItemInfo(long time, int high, int low, int heartRate) {
        this.time = time;
        this.high = high;
        this.low = low;
        this.heartRate = heartRate;
    }
}
