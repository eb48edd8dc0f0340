package com.beltedex.cocoband.holder.event;

/**
 * A tapped contact: the user to chat with.
 */
public class ConversationClickEvent {
    /**
     * The fields are set after construction, and any field left unset stays null.
     */
    public String userId;
    public String userName;
    public String avatar;
}
