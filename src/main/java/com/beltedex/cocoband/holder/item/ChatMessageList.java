/*
 * Carries a list of ChatMessageBean in one object, storing the given list reference without
 * copying.
 */
package com.beltedex.cocoband.holder.item;

import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;

import java.util.List;

public class ChatMessageList
{
    public List<ChatMessageBean> messages;

    public ChatMessageList(List<ChatMessageBean> messages) {
        this.messages = messages;
    }
}
