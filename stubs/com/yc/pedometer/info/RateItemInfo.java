// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.info;

/** Stand-in for a heart-rate reading in the SDK's store: its time (epoch ms) and bpm. */
public class RateItemInfo {

    public final long time;
    public final int value;

    public RateItemInfo(long time, int value) {
        this.time = time;
        this.value = value;
    }
}
