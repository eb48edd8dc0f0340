// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

/** Stand-in for the SDK's sleep listener, on the main thread. */
public interface SleepChangeListener {

    /** A sleep sync brought sleep (read it with UTESQLOperate.querySleep()). */
    void onSleepChange();
}
