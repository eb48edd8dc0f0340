// Stand-in for ChatKit (not served): the intent extras and broadcast action it uses.
package cn.leancloud.chatkit.utils;

/**
 * Stand-in for ChatKit's constants (ChatKit is not served): the extras that name the chat to open,
 * and the broadcast a tapped message notification sends.
 */
public class LCIMConstants {
    public static final String PEER_ID = "peer_id";
    public static final String CONVERSATION_ID = "conversation_id";
    public static final String CHAT_NOTIFICATION_ACTION = "com.avoscloud.chatkit.intent.client_notification";
}
