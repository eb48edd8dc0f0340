// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

/** Stand-in for the SDK's heart-rate test listener, on the main thread. */
public interface RateChangeListener {

    /** A heart-rate test reading (bpm); status 0 while testing, 1 when the test ended. */
    void onRateChange(int rate, int status);
}
