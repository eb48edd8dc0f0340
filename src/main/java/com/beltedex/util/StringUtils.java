package com.beltedex.util;

import java.util.regex.Pattern;

/**
 * Text checks.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    /**
     * Whether the text is a mail address (name@domain.tld).
     */
    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
