package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.BleDevice;

/**
 * The scan screen: scanning for bands, the bands found and connecting to one.
 */
public interface ScanDeviceView extends BaseView {

    /** Bluetooth is off, so nothing can be scanned. */
    void showBluetoothOff();

    /** A scan has started. */
    void showScanStarted();

    /**
     * Called for each band found during a scan.
     */
    void onDeviceFound(BleDevice device);

    /** The scan has ended (or was cancelled). */
    void showScanEnded();

    void onDeviceConnected();

    /** The band is bound to another phone already. */
    void onDeviceAlreadyBound();

    /** Connecting timed out. */
    void onConnectFailed();

    void onDisconnected();
}
