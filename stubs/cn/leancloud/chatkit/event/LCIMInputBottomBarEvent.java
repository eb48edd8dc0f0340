// Stand-in for ChatKit (not served): the event of a tapped button of the chat's input bar.
package cn.leancloud.chatkit.event;

/**
 * Stand-in for ChatKit's input-bar event (ChatKit is not served): a button of the chat's input
 * bar was tapped. The tag names the conversation the bar belongs to.
 */
public class LCIMInputBottomBarEvent {
    public static final int INPUTBOTTOMBAR_IMAGE_ACTION = 0;
    public static final int INPUTBOTTOMBAR_CAMERA_ACTION = 1;

    public int eventAction;
    public Object tag;

    public LCIMInputBottomBarEvent(int action, Object tag) {
        this.eventAction = action;
        this.tag = tag;
    }
}
