// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.utils;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the SDK's list of what the connected band can do: the function bits the band
 * reported when WriteCommandToBLE.queryDeviceFearture asked it, kept in the SDK's settings file;
 * none before a band has answered.
 */
public class GetFunctionList {

    private static final String FUNCTIONS = "functions";

    /** Keeps the band's answer to the query: its function bits written as numbers. */
    public static void answered(Context context, Set<String> functions) {
        context.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE).edit()
                .putStringSet(FUNCTIONS, new HashSet<>(functions)).apply();
    }

    /** Whether the band reported the function with the given bit (e.g. 1048576). */
    public static boolean isSupportFunction(Context context, int function) {
        return context.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE)
                .getStringSet(FUNCTIONS, Collections.<String>emptySet())
                .contains(String.valueOf(function));
    }
}
