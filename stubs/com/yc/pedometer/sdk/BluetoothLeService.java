// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import band.standin.StandInBand;

/**
 * Stand-in for the SDK's BLE service: the link to the stand-in band. It hands what the band
 * answers to the app's ICallback on the main thread, notices when the band dropped the link
 * (reported as OnResult action 19), and reads the link's signal strength for the app.
 */
public class BluetoothLeService {

    private static final int RSSI_MESSAGE = 10;
    private static final int DISCONNECTED = 19;

    private ICallback callback;
    private Handler rssiHandler;
    private boolean linked;

    BluetoothLeService() {
    }

    /** The callback that hears what the band answers. */
    public synchronized void setICallback(ICallback callback) {
        this.callback = callback;
    }

    /** The handler that gets RSSI readings: message what 10, the dBm under "RSSI" in its data. */
    public synchronized void setRssiHandler(Handler handler) {
        rssiHandler = handler;
    }

    /** Reads the signal strength of the link; nothing is read without a link. */
    public void readRssi() {
        Handler handler;
        synchronized (this) {
            handler = rssiHandler;
        }
        if (!checkLink() || handler == null) return;
        Message message = handler.obtainMessage(RSSI_MESSAGE);
        Bundle data = new Bundle();
        data.putInt("RSSI", StandInBand.get().getRssi());
        message.setData(data);
        handler.sendMessage(message);
    }

    synchronized void linkUp() {
        linked = true;
    }

    /** Drops the link; if there was one, the app hears it is disconnected. */
    void linkDown() {
        boolean was;
        synchronized (this) {
            was = linked;
            linked = false;
        }
        if (was) result(true, DISCONNECTED);
    }

    /** Whether the band is connected; a link the band dropped is reported as disconnected. */
    boolean checkLink() {
        boolean connected = StandInBand.get().isConnected();
        if (!connected) linkDown();
        return connected;
    }

    /** Tells the app a command was written (or not), on the main thread. */
    void written(final boolean ok) {
        onMain(new Runnable() {
            @Override
            public void run() {
                ICallback target = callback();
                if (target != null) {
                    target.onCharacteristicWriteCallback(
                            ok ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE);
                }
            }
        });
    }

    /** Tells the app what the band answered, on the main thread. */
    void result(final boolean ok, final int action) {
        onMain(new Runnable() {
            @Override
            public void run() {
                ICallback target = callback();
                if (target != null) target.OnResult(ok, action);
            }
        });
    }

    private synchronized ICallback callback() {
        return callback;
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
