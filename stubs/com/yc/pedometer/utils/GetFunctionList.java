// Stand-in for the UTE band SDK (not available here), backed by the stand-in band.

package com.yc.pedometer.utils;

import android.content.Context;

import band.standin.StandInBand;

/**
 * Stand-in for the SDK's list of what the connected band can do. The band keeps its function
 * bits as the setting "functions" (a Number, a mask of bits such as 1048576); a band that was
 * not given one supports the bits the app's normal flows need (1048576).
 */
public class GetFunctionList {

    private static final String FUNCTIONS = "functions";
    private static final long DEFAULT_FUNCTIONS = 1048576L;

    /** Whether the band supports the function with the given bit (e.g. 1048576). */
    public static boolean isSupportFunction(Context context, int function) {
        Object value = StandInBand.get().setting(FUNCTIONS);
        long functions = value instanceof Number ? ((Number) value).longValue() : DEFAULT_FUNCTIONS;
        return (functions & function) != 0;
    }
}
