// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.utils;

/**
 * Stand-in for the UTE band SDK's constants (the SDK is not served): the name of the
 * preferences file that the SDK and the app share for band settings, and the notification type
 * of a phone call.
 */
public class GlobalVariable {
    public static final String SettingSP = "SettingSP";

    /**
     * Notification type of an incoming phone call, for WriteCommandToBLE.sendNumberToBLE (the
     * app's own types are 1 QQ, 2 WeChat, 3 any other app).
     */
    public static final int PhoneType = 0;
}
