// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import band.standin.StandInBand;

/**
 * Stand-in for the SDK's entry to Bluetooth: scans for, connects to and disconnects from the
 * stand-in band. Connecting reports OnResult action 20 and then, as the SDK sets the band's clock
 * on every connection, action 6 (time synced); disconnecting reports action 19.
 */
public class BLEServiceOperate {

    private static final int CONNECTED = 20;
    private static final int TIME_SYNCED = 6;
    private static final int SERVICE_BOUND = 1;

    private static BLEServiceOperate instance;

    private final BluetoothLeService service = new BluetoothLeService();
    private DeviceScanInterfacer scanListener;
    private boolean scanning;
    private int scanRound;

    private BLEServiceOperate() {
    }

    /** The one instance. */
    public static synchronized BLEServiceOperate getInstance(Context context) {
        if (instance == null) instance = new BLEServiceOperate();
        return instance;
    }

    /** Whether the phone can talk BLE: the BLE API (Android 4.3+) and a Bluetooth adapter. */
    public boolean isSupportBle4_0() {
        return Build.VERSION.SDK_INT >= 18 && BluetoothAdapter.getDefaultAdapter() != null;
    }

    /** Whether Bluetooth is on. */
    public boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** The listener that hears what a scan finds. */
    public synchronized void setDeviceScanListener(DeviceScanInterfacer listener) {
        scanListener = listener;
    }

    /** Starts a scan: the band, when in range, is reported once (unless the scan stopped first). */
    public void startLeScan() {
        final int round;
        synchronized (this) {
            scanning = true;
            round = ++scanRound;
        }
        if (!isBleEnabled()) return;
        BluetoothLeService.onMain(new Runnable() {
            @Override
            public void run() {
                DeviceScanInterfacer listener;
                synchronized (BLEServiceOperate.this) {
                    if (!scanning || round != scanRound) return;
                    listener = scanListener;
                }
                StandInBand band = StandInBand.get();
                if (listener != null && band.isInRange()) {
                    listener.LeScanCallback(band.device(), band.getRssi());
                }
            }
        });
    }

    /** Stops the scan. */
    public synchronized void stopLeScan() {
        scanning = false;
    }

    /**
     * Connects to the band at address when Bluetooth is on and the band is in range; otherwise
     * the attempt goes unanswered, as a real one does.
     */
    public void connect(String address) {
        StandInBand band = StandInBand.get();
        if (!isBleEnabled() || address == null || !address.equalsIgnoreCase(band.getAddress())
                || !band.connect()) {
            return;
        }
        service.linkUp();
        service.result(true, CONNECTED);
        band.received("syncBLETime " + System.currentTimeMillis());
        service.written(true);
        service.result(true, TIME_SYNCED);
    }

    /** Disconnects from the band. */
    public void disConnect() {
        StandInBand.get().disconnect();
        service.linkDown();
    }

    /** The listener that hears when the SDK's BLE service is bound (right away, status 1). */
    public void setServiceStatusCallback(final ServiceStatusCallback callback) {
        BluetoothLeService.onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.OnServiceStatuslt(SERVICE_BOUND);
            }
        });
    }

    /** The SDK's BLE service (the link to the band). */
    public BluetoothLeService getBleService() {
        return service;
    }
}
