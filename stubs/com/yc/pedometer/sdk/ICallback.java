// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.sdk;

/**
 * Stand-in for the SDK's callback for what the band answers (set on BluetoothLeService). Results
 * arrive on the main thread. OnResult actions: 2 steps synced, 5 sleep synced, 6 time synced
 * (after connecting), 7 version read, 8 profile set, 10 battery read, 12 name sent, 13 number
 * sent, 15 phone off hook, 16 QQ type sent, 17 WeChat type sent, 18 write failed (band not
 * connected), 19 disconnected, 20 connected, 21 shutter pressed (shake mode), 23 heart rates
 * synced, 25 sedentary reminder on, 26 sedentary reminder off, 27 metric set, 28 imperial set,
 * 29/30/31 alarm 1/2/3 set, 38 band supports content push, 48 blood-pressure test stopped.
 */
public interface ICallback {

    /** Raw data the band sent (not used by this stand-in). */
    void OnDataResult(boolean result, int action, byte[] data);

    /** The band answered: action says to what (see above). */
    void OnResult(boolean result, int action);

    /** Sports time (not used by this stand-in). */
    void onSportsTimeCallback(boolean result, String time, int type, int value);

    /** Dial control (not used by this stand-in). */
    void onControlDialCallback(boolean result, int dial, int status);

    /** Dial mode (not used by this stand-in). */
    void onQueryDialModeCallback(boolean result, int dial, int mode, int status);

    /** iBeacon write (not used by this stand-in). */
    void onIbeaconWriteCallback(boolean result, int type, int status, String value);

    /** A command was written: BluetoothGatt.GATT_SUCCESS, or GATT_FAILURE when not connected. */
    void onCharacteristicWriteCallback(int status);
}
