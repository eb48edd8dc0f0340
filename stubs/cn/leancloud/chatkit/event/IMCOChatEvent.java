// Stand-in for the app's ChatKit fork (not served): the event of a tapped conversation-list row.
package cn.leancloud.chatkit.event;

/**
 * Stand-in for the app's ChatKit fork's event (ChatKit is not served): a row of the conversation
 * list was tapped, to open that conversation.
 */
public class IMCOChatEvent {
    public String conversationId;

    public IMCOChatEvent(String conversationId) {
        this.conversationId = conversationId;
    }
}
