// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

/** Stand-in for the SDK's listener for the firmware server, on the main thread. */
public interface OnServerCallbackListener {

    /** The firmware server answered: 202 (then Updates.getBLEVersionStatus tells the result). */
    void OnServerCallback(int status);
}
