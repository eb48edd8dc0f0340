// Stand-in for ChatKit (not served): the event of a conversation with offline messages.
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;

/**
 * Stand-in for ChatKit's offline-messages event (ChatKit is not served): a conversation with
 * messages from before the client was opened became known.
 */
public class LCIMOfflineMessageCountChangeEvent {
    public AVIMConversation conversation;

    public LCIMOfflineMessageCountChangeEvent(AVIMConversation conversation) {
        this.conversation = conversation;
    }
}
