package com.beltedex.common.util;

/**
 * Shows personal data in part.
 */
public class PrivacyUtils {

    /**
     * A mail address with its name hidden but the first letter, e.g. "g***@example.com".
     */
    public static String mask(String mail) {
        if (mail == null) return null;
        int at = mail.indexOf('@');
        // Without '@', or with a one-letter name, the address is returned unchanged.
        return at <= 1 ? mail : mail.charAt(0) + "***" + mail.substring(at);
    }
}
