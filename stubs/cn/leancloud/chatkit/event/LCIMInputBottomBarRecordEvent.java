// Stand-in for ChatKit (not served): the event of a recorded voice message.
package cn.leancloud.chatkit.event;

/**
 * Stand-in for ChatKit's voice-message event (ChatKit is not served): the recorded file of the
 * input bar of the conversation named by tag.
 */
public class LCIMInputBottomBarRecordEvent {
    public String audioPath;
    public int audioDuration;
    public Object tag;

    public LCIMInputBottomBarRecordEvent(String audioPath, int audioDuration, Object tag) {
        this.audioPath = audioPath;
        this.audioDuration = audioDuration;
        this.tag = tag;
    }
}
