// Stand-in for the hot-fix patch SDK (not served): the phone's preferred ABI.
package com.tordavex.sdk.tinker.util;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the patch SDK's ABI helper (the SDK is not served): the phone's preferred ABI.
 */
public class DeviceAbi {

    public static String getAbi(Context context) {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
