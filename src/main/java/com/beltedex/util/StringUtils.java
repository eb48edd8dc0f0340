package com.beltedex.util;

import android.util.Patterns;

/**
 * Text checks.
 */
public class StringUtils {

    /**
     * Whether the text is a mail address (name@domain.tld).
     */
    public static boolean isValidEmail(String text) {
        // Null gives false; matches() needs the whole text to be one address.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
