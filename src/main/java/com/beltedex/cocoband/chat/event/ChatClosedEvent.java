package com.beltedex.cocoband.chat.event;

/**
 * A chat screen was closed, so the conversation list may have changed.
 */
public class ChatClosedEvent {
    /**
     * Defaults to false; nothing in this class sets it.
     */
    public boolean closed;
}
