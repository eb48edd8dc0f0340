// Stand-in for the band maker's firmware-transfer layer (not available here), backed by the stand-in band.
package com.beltedex.dfu;

/**
 * A handle on the firmware-transfer service, handed over by
 * {@code CommandManager.initOtaProxy} once the service is bound; the app passes it back to start
 * an update.
 */
public class OtaProxy {

    /** A handle on the bound service (made by the command layer). */
    public OtaProxy() {
    }
}
