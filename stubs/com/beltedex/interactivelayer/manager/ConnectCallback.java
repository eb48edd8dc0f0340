// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.manager;

import android.bluetooth.BluetoothDevice;

/**
 * Hears scans and connections. Called on the main thread.
 */
public interface ConnectCallback {

    /** A scan found a band: the device, its signal strength (dBm) and its advertisement. */
    void foundDevices(BluetoothDevice device, int rssi, byte[] scanRecord);

    /**
     * How a connect goes. On success the codes come in turn: 0 link up, 1 logging in, 2 binding,
     * 3 logged in (ready for commands). On failure code 2 means the band is bound to another user.
     */
    void connectStatus(boolean status, int code);
}
