// Stand-in for ChatKit (not served): the conversations the user has, with time and unread count.
package cn.leancloud.chatkit.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ChatKit's conversation-list cache (ChatKit is not served): the conversations the
 * user has, with the time of their latest message and their unread count.
 */
public class LCIMConversationItemCache {
    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();
    /**
     * The times and unread counts live only in memory in this stub and are lost when the process
     * ends, unlike ChatKit, which stores them locally.
     */
    private final Map<String, Long> updateTimes = new HashMap<>();
    private final Map<String, Integer> unreadCounts = new HashMap<>();

    public static LCIMConversationItemCache getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a conversation, or moves it to the time of its latest message if later.
     */
    public synchronized void insertConversation(String conversationId, long updateTime) {
        Long old = updateTimes.get(conversationId);
        updateTimes.put(conversationId, old == null ? updateTime : Math.max(old, updateTime));
    }

    public synchronized void increaseUnreadCount(String conversationId) {
        unreadCounts.put(conversationId, getUnreadCount(conversationId) + 1);
    }

    public synchronized void clearUnread(String conversationId) {
        unreadCounts.remove(conversationId);
    }

    public synchronized int getUnreadCount(String conversationId) {
        Integer count = unreadCounts.get(conversationId);
        return count == null ? 0 : count;
    }

    public synchronized void deleteConversation(String conversationId) {
        updateTimes.remove(conversationId);
        unreadCounts.remove(conversationId);
    }

    /**
     * The conversation ids, the one with the latest message first.
     */
    public synchronized List<String> getSortedConversationList() {
        List<String> ids = new ArrayList<>(updateTimes.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(updateTimes.get(b), updateTimes.get(a));
            }
        });
        return ids;
    }
}
