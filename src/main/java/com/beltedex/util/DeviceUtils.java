package com.beltedex.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about this phone and this app.
 */
public class DeviceUtils {

    /**
     * The app's version name, or "" when it can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0: the version name needs no extra package data.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
