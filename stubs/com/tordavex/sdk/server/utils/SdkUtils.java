// Stand-in for the hot-fix patch SDK (not served): where its bookkeeping lives, the app version.
package com.tordavex.sdk.server.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Stand-in for the patch SDK's helpers (the SDK is not served): where its version bookkeeping
 * lives and the app version it belongs to.
 */
public class SdkUtils {

    /**
     * The name the version file starts with: the app's package.
     */
    public static String getVersionFilePrefix(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static File getVersionDirectory(Context context) {
        return new File(context.getFilesDir(), "patch_version");
    }

    /**
     * The number in the text, or null when there is none.
     */
    public static Integer parseInteger(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
