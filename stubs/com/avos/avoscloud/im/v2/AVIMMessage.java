// Stand-in for the LeanCloud messaging SDK (not served): who sent what, and when.
package com.avos.avoscloud.im.v2;

/**
 * Stand-in for the LeanCloud messaging SDK's message (the SDK is not served): who sent what,
 * and when. The content of a typed message is its JSON
 * ({"_lctype":-1,"_lctext":...}).
 */
public class AVIMMessage {
    private final String from;
    private final String content;
    private final long timestamp;

    public AVIMMessage(String from, String content, long timestamp) {
        this.from = from;
        this.content = content;
        this.timestamp = timestamp;
    }

    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
