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
