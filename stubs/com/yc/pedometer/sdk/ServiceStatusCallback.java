// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

/** Stand-in for the SDK's listener for its BLE service, on the main thread. */
public interface ServiceStatusCallback {

    /** The SDK's BLE service is bound (status 1): BLEServiceOperate.getBleService() is usable. */
    void OnServiceStatuslt(int status);
}
