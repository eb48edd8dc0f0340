package com.yc.pedometer.utils;

/**
 * Stand-in for the UTE band SDK's constants (the SDK is not served): only the name of the
 * preferences file that the SDK and the app share for band settings.
 */
public class GlobalVariable {
    public static final String SettingSP = "SettingSP";
}
