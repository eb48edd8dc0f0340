package com.beltedex.cocoband.mvp.model.entity;

import android.bluetooth.BluetoothDevice;

/**
 * A band found by a scan, with its signal strength and where connecting to it stands (0 while
 * connecting, 1 idle or failed).
 */
public class BleDevice {
    private final BluetoothDevice device;
    /**
     * Final: the strength seen when the band was found, never updated afterwards.
     */
    private final int rssi;
    /**
     * Starts at 1. Set it to 0 while a connect runs and back to 1 when the connect ends or fails.
     */
    private int connectionStatus = 1;

    public BleDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(int connectionStatus) {
        this.connectionStatus = connectionStatus;
    }
}
