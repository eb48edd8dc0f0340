// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.manager;

/**
 * Hears how one command to the band went. Called on the main thread.
 */
public interface SendCommandCallback {

    /** The band took the command (true) or refused it. */
    void onCommandSend(boolean success);

    /** No band is connected, so the command was not sent. */
    void onDisconnected();

    /** Sending failed. */
    void onError(Throwable throwable);
}
