package cn.leancloud.chatkit.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ChatKit's notification helper (not served): the conversations whose messages
 * raise no notification.
 */
public class LCIMNotificationUtils {
    private static final Set<String> mutedTags = new HashSet<>();

    public static void addTag(String tag) {
        mutedTags.add(tag);
    }
}
