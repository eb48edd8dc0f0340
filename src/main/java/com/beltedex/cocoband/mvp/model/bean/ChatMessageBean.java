package com.beltedex.cocoband.mvp.model.bean;

/**
 * One message of a conversation as the server keeps it: data is the message's JSON (a
 * MessageTypeBean), from the sender's user id. sendStatus: 1 sending, 2 sent, 4 failed.
 */
public class ChatMessageBean {
    public String conv_id;
    /**
     * Parsed on every bind; the text holders read its _lctext.
     */
    public String data;
    public String from;
    public long timestamp;
    public int sendStatus;
}
