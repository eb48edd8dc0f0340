/*
 * Writes debug-level Logcat messages while the shared enabled flag is true, tagged either with a
 * given string or with the simple class name of a given object.
 */
package com.beltedex.util;

import android.util.Log;

public class DebugLog {
    private static boolean enabled = true;
    public static void logTagged(String tag, String message) {
        if(enabled) Log.d(tag, message);
    }

    public static void logTagMessage(String TAG, String message) {
        if(enabled) Log.d(TAG, message);
    }

    public static void logFromObject(Object object, String message) {
        if(enabled) Log.d(object.getClass().getSimpleName(), message);
    }

    public static void logObjectMessage(Object object, String message) {
        if(enabled) Log.d(object.getClass().getSimpleName(), message);
    }
}
