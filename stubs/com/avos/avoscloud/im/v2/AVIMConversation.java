// Stand-in for the LeanCloud messaging SDK (not served): a conversation as last seen.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the LeanCloud messaging SDK's conversation (the SDK is not served): a
 * conversation of the backend (_Conversation) as its client last saw it.
 */
public class AVIMConversation {
    private final String conversationId;
    private String name;
    private List<String> members = new ArrayList<>();
    private Date lastMessageAt;
    private AVIMMessage lastMessage;

    AVIMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The members' client ids (the users' objectIds).
     */
    public List<String> getMembers() {
        return members;
    }

    void setMembers(List<String> members) {
        this.members = members;
    }

    public Date getLastMessageAt() {
        return lastMessageAt;
    }

    void setLastMessageAt(Date lastMessageAt) {
        this.lastMessageAt = lastMessageAt;
    }

    public AVIMMessage getLastMessage() {
        return lastMessage;
    }

    void setLastMessage(AVIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }
}
