// Stand-in for ChatKit (not served): the intent extras and broadcast action it uses.
package cn.leancloud.chatkit.utils;

/**
 * Stand-in for ChatKit's constants (ChatKit is not served): the extras that name the chat to open,
 * and the broadcast a tapped message notification sends (an action of this app's own, which its
 * manifest gives the notification receiver).
 */
public class LCIMConstants {
    public static final String PEER_ID = "peer_id";
    public static final String CONVERSATION_ID = "conversation_id";
    public static final String CHAT_NOTIFICATION_ACTION = "com.beltedex.watchassistant.CHAT_NOTIFICATION";
}
