// Stand-in for ChatKit (not served): a conversation-list row: name, last message, unread count.
package cn.leancloud.chatkit.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.IMCOChatEvent;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the row of ChatKit's conversation list (ChatKit is not served): the
 * conversation's name, its last message in short and the unread count. A tap posts the app
 * fork's IMCOChatEvent, a long press LCIMConversationItemLongClickEvent.
 */
public class LCIMConversationItemHolder extends LCIMCommonViewHolder<AVIMConversation> {

    public static ViewHolderCreator<LCIMConversationItemHolder> HOLDER_CREATOR =
            new ViewHolderCreator<LCIMConversationItemHolder>() {
                @Override
                public LCIMConversationItemHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
                    return new LCIMConversationItemHolder(parent);
                }
            };

    private final TextView nameView;
    private final TextView messageView;
    private final TextView unreadView;
    private AVIMConversation conversation;

    public LCIMConversationItemHolder(ViewGroup root) {
        super(new LinearLayout(root.getContext()));
        LinearLayout row = (LinearLayout) itemView;
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(12 * root.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        nameView = new TextView(root.getContext());
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView = new TextView(root.getContext());
        unreadView = new TextView(root.getContext());
        row.addView(nameView);
        row.addView(messageView);
        row.addView(unreadView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMConversationItemCache.getInstance().clearUnread(conversation.getConversationId());
                EventBus.getDefault().post(new IMCOChatEvent(conversation.getConversationId()));
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new LCIMConversationItemLongClickEvent(conversation));
                return true;
            }
        });
    }

    @Override
    public void bindData(AVIMConversation conversation) {
        this.conversation = conversation;
        nameView.setText(conversation.getName());
        AVIMMessage last = conversation.getLastMessage();
        messageView.setText(last == null ? "" : getMessageShorthand(last.getContent()));
        int unread = LCIMConversationItemCache.getInstance().getUnreadCount(conversation.getConversationId());
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(unread + " new");
    }

    /**
     * A message in short: the text of a text message, the kind of any other typed message
     * (LeanCloud's {"_lctype":..,"_lctext":..}), or the content as it is.
     */
    public static String getMessageShorthand(String content) {
        try {
            JsonElement json = new JsonParser().parse(content);
            if (json.isJsonObject() && json.getAsJsonObject().has("_lctype")) {
                JsonObject typed = json.getAsJsonObject();
                switch (typed.get("_lctype").getAsInt()) {
                    case -1: return typed.has("_lctext") ? typed.get("_lctext").getAsString() : "";
                    case -2: return "[Image]";
                    case -3: return "[Voice]";
                    case -5: return "[Location]";
                    default: return "[Message]";
                }
            }
        } catch (RuntimeException e) {
            // not JSON: a plain text
        }
        return content;
    }
}
