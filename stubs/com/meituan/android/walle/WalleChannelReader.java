// Stand-in for Walle (not served): reads no channel, as none is written into the APK.
package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle's channel reader (not served). Walle reads the distribution channel that
 * its build step writes into the APK's signing block; this build has no such step, so no
 * channel is written and none is read.
 */
public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
