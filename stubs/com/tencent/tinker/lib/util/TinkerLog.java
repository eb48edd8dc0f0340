// Stand-in for Tinker (not served): its log.
package com.tencent.tinker.lib.util;

import android.util.Log;

/**
 * Stand-in for Tinker's log (not served): i = info, e = error, w = warning, printErrStackTrace =
 * error with the stack trace.
 */
public class TinkerLog {

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public static void printErrStackTrace(String tag, Throwable throwable, String message, Object... args) {
        Log.e(tag, String.format(message, args), throwable);
    }
}
