// Stand-in for ChatKit (not served): the event of another member's new message.
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * Stand-in for ChatKit's new-message event (ChatKit is not served): another member's message
 * arrived in a conversation.
 */
public class LCIMIMTypeMessageEvent {
    public AVIMMessage message;
    public AVIMConversation conversation;

    public LCIMIMTypeMessageEvent(AVIMMessage message, AVIMConversation conversation) {
        this.message = message;
        this.conversation = conversation;
    }
}
