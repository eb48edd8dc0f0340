package com.beltedex.util;

import android.util.Patterns;

/**
 * Text checks the screens share.
 */
public class StringUtils {

    /**
     * True when the text is an e-mail address.
     */
    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
