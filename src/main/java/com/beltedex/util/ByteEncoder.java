package com.beltedex.util;

import android.util.Base64;

/**
 * Turns a digest into text (Base64, one line).
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        // NO_WRAP leaves out every line break, including a trailing one.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
