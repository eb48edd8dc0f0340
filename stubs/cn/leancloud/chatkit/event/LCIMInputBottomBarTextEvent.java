// Stand-in for ChatKit (not served): the event of text sent from the input bar.
package cn.leancloud.chatkit.event;

/**
 * Stand-in for ChatKit's send-text event (ChatKit is not served): the text typed into the input
 * bar of the conversation named by tag.
 */
public class LCIMInputBottomBarTextEvent {
    public String sendContent;
    public Object tag;

    public LCIMInputBottomBarTextEvent(String sendContent, Object tag) {
        this.sendContent = sendContent;
        this.tag = tag;
    }
}
