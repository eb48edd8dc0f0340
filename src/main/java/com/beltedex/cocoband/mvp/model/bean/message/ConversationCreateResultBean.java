package com.beltedex.cocoband.mvp.model.bean.message;

/**
 * The server's id of a created (or the existing unique) conversation.
 */
public class ConversationCreateResultBean {
    /**
     * The conversation's id, the kind of value SendMessageBean carries in conv_id.
     */
    public String objectId;
}
