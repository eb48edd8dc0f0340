/*
 * Callbacks for a chat screen: the created conversation, a single conversation event, the message
 * list, and the end of loading.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.message.ConversationCreateResultBean;

import java.util.List;

public interface ChatView extends BaseView {
    void showConversation(ConversationCreateResultBean bean);

    /**
     * Takes the watchassistant Conversation type, written with its full package name.
     */
    void showChatEvent(com.beltedex.watchassistant.Conversation post);

    void showMessages(List<ChatMessageBean> chatMessageBeens);

    void dismissLoading();

}
