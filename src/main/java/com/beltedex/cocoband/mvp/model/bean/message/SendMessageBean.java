package com.beltedex.cocoband.mvp.model.bean.message;

/**
 * A message to send into a conversation: message is its JSON (a MessageTypeBean), from_peer the
 * sender's user id.
 */
public class SendMessageBean {
    public String conv_id;
    public String from_peer;
    /**
     * A string holding JSON, such as MessageTypeBean.toString(), not a nested object.
     */
    public String message;
}
