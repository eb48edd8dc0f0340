package com.beltedex.cocoband.chat.event;

import com.beltedex.watchassistant.Conversation;

import java.util.ArrayList;

/**
 * The signed-in user's conversations as the server has them.
 */
public class ConversationEvent {
    /**
     * The constructor keeps the caller's list itself, so later changes to it are seen by
     * subscribers.
     */
    public ArrayList<Conversation> conversations;

    public ConversationEvent(ArrayList<Conversation> conversations) {
        this.conversations = conversations;
    }
}
