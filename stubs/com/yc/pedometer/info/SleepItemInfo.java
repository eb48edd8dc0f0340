// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.info;

/**
 * Stand-in for a synced sleep item in the SDK's store: from time (epoch ms) on, mode 0 awake, 1
 * light, 2 deep.
 */
public class SleepItemInfo {

    public final long time;
    public final int mode;

    public SleepItemInfo(long time, int mode) {
        this.time = time;
        this.mode = mode;
    }
}
