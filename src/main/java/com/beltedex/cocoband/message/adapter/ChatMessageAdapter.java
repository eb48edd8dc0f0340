/*
 * Feeds chat messages into a RecyclerView, choosing a text, image, audio or location bubble for
 * each one and putting it on the left or the right. The view type comes from two things: the
 * `_lctype` code parsed from the message's JSON `data`, and whether the sender id matches the
 * logged-in user. Binding passes the message to the holder. For chat item holders it also decides
 * whether to show a timestamp, from the gap to the previous message, and passes the user-name
 * flag. The three list mutators change `messages` but none calls a notify method, so the view
 * refreshes only when the caller notifies it.
 */
package com.beltedex.cocoband.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import com.google.gson.Gson;
import com.beltedex.cocoband.message.viewholder.LCIMChatItemAudioHolder;
import com.beltedex.cocoband.message.viewholder.LCIMChatItemHolder;
import com.beltedex.cocoband.message.viewholder.LCIMChatItemImageHolder;
import com.beltedex.cocoband.message.viewholder.LCIMChatItemLocationHolder;
import com.beltedex.cocoband.message.viewholder.LCIMChatItemTextHolder;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.message.MessageTypeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes in the 1xx range are for other people's messages, which get holders built with
     * `isLeft` true; codes in the 2xx range are for the user's own messages. `UNKNOWN_TYPE` has no
     * case of its own and falls to the default branch.
     */
    private final int LEFT_TEXT_TYPE = 100;
    /**
     * `getItemViewType` returns the `_ALT` text codes for `_lctype` -1 and the plain text codes
     * for any unmatched `_lctype`; both build the same text holder.
     */
    private final int LEFT_TEXT_TYPE_ALT = 101;
    private final int LEFT_IMAGE_TYPE = 102;
    private final int LEFT_AUDIO_TYPE = 103;
    private final int LEFT_LOCATION_TYPE = 104;
    private final int RIGHT_TEXT_TYPE = 200;
    private final int RIGHT_TEXT_TYPE_ALT = 201;
    private final int RIGHT_IMAGE_TYPE = 202;
    private final int RIGHT_AUDIO_TYPE = 203;
    private final int RIGHT_LOCATION_TYPE = 204;
    private final int UNKNOWN_TYPE = 300;

    /**
     * Handed to every chat item holder on each bind.
     */
    private boolean showUserName=false;

    /**
     * Drives the count, view types and binding, and `getMessages` returns this same list rather
     * than a copy.
     */
    protected List<ChatMessageBean> messages = new ArrayList<ChatMessageBean>();


    /**
     * Clears first, so a null argument leaves the adapter empty; the elements are copied, so later
     * edits to `messageList` do not reach the adapter.
     */
    public void setMessages(List<ChatMessageBean> messageList) {
        messages.clear();
        if (messageList != null) {
            messages.addAll(messageList);
        }
    }

    /**
     * Puts older messages at the front, keeping their order; a null list makes `addAll` throw
     * `NullPointerException`.
     */
    public void prependMessages(List<ChatMessageBean> messageList) {
        messages.addAll(0, messageList);
    }

    public List<ChatMessageBean> getMessages() {
        return messages;
    }

    /**
     * Appends one message at the end.
     */
    public void addMessage(ChatMessageBean message) {
        messages.addAll(Arrays.asList(message));
    }

    /**
     * The boolean passed to each holder is `isLeft`. Unrecognised codes, including `UNKNOWN_TYPE`
     * 300, get a left-side text holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LCIMChatItemHolder viewHolder;
        switch (viewType) {
            case LEFT_TEXT_TYPE:
            case LEFT_TEXT_TYPE_ALT:
                viewHolder = new LCIMChatItemTextHolder(parent.getContext(), parent, true);
                break;
            case LEFT_IMAGE_TYPE:
                viewHolder = new LCIMChatItemImageHolder(parent.getContext(), parent, true);
                break;
            case LEFT_AUDIO_TYPE:
                viewHolder = new LCIMChatItemAudioHolder(parent.getContext(), parent, true);
                break;
            case LEFT_LOCATION_TYPE:
                viewHolder = new LCIMChatItemLocationHolder(parent.getContext(), parent, true);
                break;
            case RIGHT_TEXT_TYPE:
            case RIGHT_TEXT_TYPE_ALT:
                viewHolder = new LCIMChatItemTextHolder(parent.getContext(), parent, false);
                break;
            case RIGHT_IMAGE_TYPE:
                viewHolder = new LCIMChatItemImageHolder(parent.getContext(), parent, false);
                break;
            case RIGHT_AUDIO_TYPE:
                viewHolder = new LCIMChatItemAudioHolder(parent.getContext(), parent, false);
                break;
            case RIGHT_LOCATION_TYPE:
                viewHolder = new LCIMChatItemLocationHolder(parent.getContext(), parent, false);
                break;
            default:
                viewHolder = new LCIMChatItemTextHolder(parent.getContext(), parent, true);
                break;
        }
        return viewHolder;
    }

    /**
     * Every holder is cast to `LCIMCommonViewHolder` for `bindData`; the time and name extras
     * apply only when it is also an `LCIMChatItemHolder`.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LCIMCommonViewHolder) holder).bindData(messages.get(position));
        if (holder instanceof LCIMChatItemHolder) {
            ((LCIMChatItemHolder) holder).showTimeView(shouldShowTime(position));
            ((LCIMChatItemHolder) holder).showUserName(showUserName);
        }
    }

    /**
     * The type is recomputed on every call by parsing `message.data` with a new Gson. For example,
     * the user's own message with `_lctype` -2 maps to `RIGHT_IMAGE_TYPE` 202, and another
     * person's message with -1 maps to `LEFT_TEXT_TYPE_ALT` 101.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        ChatMessageBean message = messages.get(position);
        // A null entry in the list gets `UNKNOWN_TYPE`.
        if (null == message || !(message instanceof ChatMessageBean)) {
            viewType = UNKNOWN_TYPE;
        } else {
            boolean isMine = isFromMe(message);
            MessageTypeBean messageTypeBean = new Gson().fromJson(message.data, MessageTypeBean.class);
            // _lctype: -1 text, -3 audio, -2 image, -5 location
            if (-1 == messageTypeBean._lctype) {
                viewType = isMine ? RIGHT_TEXT_TYPE_ALT : LEFT_TEXT_TYPE_ALT;
            } else if (-3 == messageTypeBean._lctype) {
                viewType = isMine ? RIGHT_AUDIO_TYPE : LEFT_AUDIO_TYPE;
            } else if (-2 == messageTypeBean._lctype) {
                viewType = isMine ? RIGHT_IMAGE_TYPE : LEFT_IMAGE_TYPE;
            } else if (-5 == messageTypeBean._lctype) {
                viewType = isMine ? RIGHT_LOCATION_TYPE : LEFT_LOCATION_TYPE;
            } else {
                // Any other code, such as 0 or -4, is shown as text.
                viewType = isMine ? RIGHT_TEXT_TYPE : LEFT_TEXT_TYPE;
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Timestamps are compared in milliseconds against three minutes, 180,000 ms. Values of
     * 1,000,000 and 1,200,000 differ by 200,000, so the time is shown; a gap of exactly 180,000
     * hides it. The first row always shows its time.
     */
    private boolean shouldShowTime(int position) {
        if (position == 0) {
            return true;
        }
        long lastTime = messages.get(position - 1).timestamp;
        long curTime = messages.get(position).timestamp;
        return curTime - lastTime > 3 * 60 * 1000;
    }

    /**
     * A message with a null `from` counts as someone else's and is drawn on the left.
     */
    protected boolean isFromMe(ChatMessageBean message) {
        String clientId = DataManager.getInstance().getUserProfile().getObjectId();
        return message.from != null && message.from.equals(clientId);
    }
}
