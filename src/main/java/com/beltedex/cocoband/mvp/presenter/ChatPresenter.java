/*
 * Opens and keeps one chat with a peer. It finds a stored Conversation for the peer or asks
 * LeanCloudApiClient to create one, then fetches message history and saves what arrives. Results
 * come back as EventBus events handled on the main thread: createConversationResult for a new
 * conversation, getChat for history and netWorkException for a failed request. attachView
 * registers the presenter, so it must run before openConversation. conversationId ties these
 * together; a static list of pending peers is shared by all instances.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.cocoband.holder.ChatRequestFailedEvent;
import com.beltedex.cocoband.holder.item.ChatMessageList;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.message.ConversationBean;
import com.beltedex.cocoband.mvp.model.bean.message.ConversationCreateResultBean;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.view.ChatView;
import com.beltedex.util.DebugLog;
import com.beltedex.watchassistant.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatPresenter extends BasePresenter {

    /**
     * Peers whose creation request is in flight. The list is shared by every ChatPresenter, so a
     * second chat with the same peer sends no second request; netWorkException removes entries.
     */
    public static ArrayList<String> pendingPeerIds = new ArrayList<>();

    public ChatView view;
    private String conversationId;
    public String peerId;
    /**
     * Set when new messages arrive and cleared when an existing conversation is opened; while it
     * is set, getChat leaves the saved last message empty.
     */
    public boolean hasUnread;

    public void onConversationResolved(Conversation conversation) {
        // The conversation's name serves as its id, and history is fetched up to the current time.
        conversationId = conversation.getName();
        LeanCloudApiClient.getInstance().fetchMessageHistory(""+conversationId, System.currentTimeMillis());
    }

    /**
     * A peer with a stored conversation is shown at once and its history is fetched up to now.
     * Otherwise a unique two-member conversation of the user and the peer is requested once, and
     * the chat waits for createConversationResult.
     */
    public void openConversation(String peerId) {
        this.peerId = peerId;
        Conversation conversation = DataManager.getInstance().findConversationByPeer(peerId);
        if (conversation == null) {
            if (!pendingPeerIds.contains(peerId)) {
                pendingPeerIds.add(peerId);
                ConversationBean conversationBean = new ConversationBean();
                conversationBean.name = DataManager.getInstance().getUserProfile().getUsername();
                ArrayList<String> memberList = new ArrayList<>();
                memberList.add(DataManager.getInstance().getUserProfile().getObjectId());
                memberList.add(peerId);
                conversationBean.m = memberList;
                conversationBean.unique = true;
                conversationBean.c = DataManager.getInstance().getUserProfile().getObjectId();
                LeanCloudApiClient.getInstance().createConversation(conversationBean);
            }
        } else {
            conversationId = conversation.getName();
            view.showChatEvent(conversation);
            hasUnread = false;
            LeanCloudApiClient.getInstance().fetchMessageHistory(""+conversationId, System.currentTimeMillis());
        }
    }

    /**
     * New messages mark the chat unread and refetch history from the first new message's
     * timestamp; an empty list changes nothing.
     */
    public void onMessagesReceived(List<ChatMessageBean> messageBeans) {
        if (messageBeans.size() > 0) {
            hasUnread = true;
            LeanCloudApiClient.getInstance().fetchMessageHistory(""+conversationId, messageBeans.get(0).timestamp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChat(ChatMessageList event) {
        List<ChatMessageBean> list = event.messages;
        // Each open chat takes only its own conversation's history.
        if (!list.isEmpty() && !list.get(0).conv_id.equals(conversationId)) return;
        // Reverses the event's own list in place, so the view and the saved extra get the opposite
        // of the arrival order.
        Collections.reverse(list);
        view.showMessages(list);
        Conversation conversation = new Conversation();
        // The last message is filled in only when nothing is marked unread.
        if (list.size() > 0&&!hasUnread) {
            ChatMessageBean  chatMessageBean=  list.get(list.size() - 1);
            conversation.setLastMessage(chatMessageBean.data);
        }
        // The whole history is saved as the list's toString text.
        conversation.setExtra(list.toString());
        DebugLog.logTagged("ChatPresenter", "conversation ID "+conversationId);
        // An empty history that arrives before a conversation id is known is not saved.
        if (conversationId != null) {
            DataManager.getInstance().saveConversation(conversationId, conversation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createConversationResult(ConversationCreateResultBean result) {
        // A chat that has its conversation leaves another chat's result to that chat.
        if (conversationId != null) return;
        Conversation conversation = new Conversation();
        conversation.setName(result.objectId);
        ArrayList<String> memberList = new ArrayList<>();
        memberList.add(DataManager.getInstance().getUserProfile().getObjectId());
        memberList.add(peerId);
        conversation.setMembers(memberList.toString());
        DataManager.getInstance().saveConversation(result.objectId, conversation);
        view.showConversation(result);
        // A unique conversation the peer started already has messages.
        conversationId = result.objectId;
        LeanCloudApiClient.getInstance().fetchMessageHistory(conversationId, System.currentTimeMillis());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkException(ChatRequestFailedEvent emptyHolder) {
        view.dismissLoading();
        pendingPeerIds.remove(peerId);
    }

    public void attachView(BaseView baseView) {
        view = (ChatView) baseView;
        // Registers on the default EventBus; detachView() calls the other method.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }
}
