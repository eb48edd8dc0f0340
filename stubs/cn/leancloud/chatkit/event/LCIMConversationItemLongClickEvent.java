// Stand-in for ChatKit (not served): the event of a long-pressed conversation-list row.
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;

/**
 * Stand-in for ChatKit's event of a long-pressed row of the conversation list (ChatKit is not
 * served).
 */
public class LCIMConversationItemLongClickEvent {
    public AVIMConversation conversation;

    public LCIMConversationItemLongClickEvent(AVIMConversation conversation) {
        this.conversation = conversation;
    }
}
