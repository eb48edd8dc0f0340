// Stand-in for ChatKit (not served): files and posts what the client hears, and notifies.
package cn.leancloud.chatkit.handler;

import android.content.Context;
import android.content.Intent;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMNotificationUtils;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolder;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ChatKit's message handler (ChatKit is not served): files what the client hears in
 * the conversation cache and posts it on EventBus (the user's own message counts as no unread);
 * another member's message in a conversation that is not on screen (see
 * LCIMNotificationUtils.addTag) also raises a notification, titled with the sender's name from the
 * app's profile provider. Tapping it broadcasts
 * LCIMConstants.CHAT_NOTIFICATION_ACTION with "notification_tag" and the peer (single chat) or
 * conversation (group chat) to open.
 */
public class LCIMMessageHandler implements AVIMClient.MessageHandler {

    @Override
    public void onConversation(AVIMClient client, AVIMConversation conversation) {
        if (conversation.getLastMessageAt() == null) return;
        LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId(),
                conversation.getLastMessageAt().getTime());
        EventBus.getDefault().post(new LCIMOfflineMessageCountChangeEvent(conversation));
    }

    @Override
    public void onMessage(AVIMClient client, final AVIMConversation conversation, final AVIMMessage message) {
        LCIMConversationItemCache cache = LCIMConversationItemCache.getInstance();
        cache.insertConversation(conversation.getConversationId(), message.getTimestamp());
        boolean own = message.getFrom().equals(client.getClientId());
        if (!own) cache.increaseUnreadCount(conversation.getConversationId());
        EventBus.getDefault().post(new LCIMIMTypeMessageEvent(message, conversation));
        if (own || !LCIMNotificationUtils.isShowNotification(conversation.getConversationId())) return;
        LCChatProfileProvider provider = LCChatKit.getInstance().getProfileProvider();
        if (provider == null) {
            notify(conversation, message, message.getFrom());
            return;
        }
        provider.fetchProfiles(Collections.singletonList(message.getFrom()), new LCChatProfilesCallBack() {
            @Override
            public void done(List<LCChatKitUser> users, Exception e) {
                String title = message.getFrom();
                for (LCChatKitUser user : users == null ? Collections.<LCChatKitUser>emptyList() : users) {
                    if (message.getFrom().equals(user.getUserId())) title = user.getUserName();
                }
                LCIMMessageHandler.this.notify(conversation, message, title);
            }
        });
    }

    private void notify(AVIMConversation conversation, AVIMMessage message, String title) {
        Context context = applicationContext();
        boolean single = conversation.getMembers().size() <= 2;
        Intent intent = new Intent(LCIMConstants.CHAT_NOTIFICATION_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification_tag", single ? "notification_single_chat" : "notification_group_chat");
        if (single) {
            intent.putExtra(LCIMConstants.PEER_ID, message.getFrom());
        } else {
            intent.putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId());
        }
        LCIMNotificationUtils.showNotification(context, title,
                LCIMConversationItemHolder.getMessageShorthand(message.getContent()), intent);
    }

    /**
     * The running app (ChatKit itself keeps the context it was initialised with).
     */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
