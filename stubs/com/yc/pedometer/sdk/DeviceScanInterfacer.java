// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothDevice;

/** Stand-in for the SDK's scan listener: hears each band a scan finds, on the main thread. */
public interface DeviceScanInterfacer {

    /** A band was found, with its signal strength (dBm). */
    void LeScanCallback(BluetoothDevice device, int rssi);
}
