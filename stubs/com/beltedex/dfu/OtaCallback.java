// Stand-in for the band maker's firmware-transfer layer (not available here), backed by the stand-in band.
package com.beltedex.dfu;

/**
 * Hears the firmware-transfer service: its binding and how an update to the band goes. Called on
 * the main thread; every method does nothing unless overridden.
 */
public abstract class OtaCallback {

    /** The service was bound (connected true, with its handle) or lost. */
    public void onServiceConnectionStateChange(boolean connected, OtaProxy proxy) {
    }

    /** The update failed. */
    public void onError(int error) {
    }

    /** The update is on the band, which restarts (its link is gone). */
    public void onSuccess(int success) {
    }

    /** A step of the transfer's own state machine. */
    public void onProcessStateChanged(int status) {
    }

    /** Percent of the image sent to the band, 0..100. */
    public void onProgressChanged(int progress) {
    }
}
