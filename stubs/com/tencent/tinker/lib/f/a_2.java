// Stand-in for Tinker (not served): its log, under its obfuscated name.
package com.tencent.tinker.lib.f;

import android.util.Log;

/**
 * Stand-in for Tinker's log (not served), under the obfuscated name the patch SDK calls it by:
 * c = info, a(tag, fmt, args) = error, b = warning, a(tag, throwable, message) = error with the
 * stack trace.
 */
public class a_2 {

    public static void c(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void a(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    public static void b(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public static void a(String tag, Throwable throwable, String message, Object... args) {
        Log.e(tag, String.format(message, args), throwable);
    }
}
