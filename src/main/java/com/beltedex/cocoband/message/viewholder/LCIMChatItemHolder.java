package com.beltedex.cocoband.message.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.message.MessageTypeBean;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

/**
 * One chat message: its time, the sender's avatar and name (from the message), its content
 * (conventLayout, filled by the subclass for its kind of message) and its send state. Messages of
 * others are on the left (isLeft), the user's own on the right.
 */
public class LCIMChatItemHolder extends LCIMCommonViewHolder<Object> {

    protected boolean isLeft;
    protected ViewGroup conventLayout;
    protected TextView timeView;
    protected TextView nameView;
    protected ImageView avatarView;
    protected ProgressBar progressBar;
    protected TextView errorView;

    public LCIMChatItemHolder(Context context, ViewGroup root, boolean isLeft) {
        // The chat item layout is the same for both sides; only the row direction differs.
        super(context, root, R.layout.lcim_chat_item_layout);
        // Set before initView, which reads isLeft for the row direction and, in subclasses, for
        // backgrounds.
        this.isLeft = isLeft;
        // Called from the constructor, so an override runs before its own class's field
        // initializers.
        initView();
    }

    public void initView() {
        timeView = (TextView) itemView.findViewById(R.id.chat_item_tv_time);
        nameView = (TextView) itemView.findViewById(R.id.chat_item_tv_name);
        avatarView = (ImageView) itemView.findViewById(R.id.chat_item_iv_avatar);
        conventLayout = (ViewGroup) itemView.findViewById(R.id.chat_item_layout_content);
        progressBar = (ProgressBar) itemView.findViewById(R.id.chat_item_progressbar);
        errorView = (TextView) itemView.findViewById(R.id.chat_item_tv_error);
        // The row's order is mirrored for the user's own messages: avatar on the right.
        itemView.findViewById(R.id.chat_item_layout_row)
                .setLayoutDirection(isLeft ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
    }

    @Override
    public void bindData(Object o) {
        ChatMessageBean message = (ChatMessageBean) o;
        // Month-day and 24-hour time, for example "03-07 14:05".
        timeView.setText(DateUtils.formatDate("MM-dd HH:mm", message.timestamp));
        // The message data is parsed on every bind. The sender and the file url are both read from
        // this JSON.
        MessageTypeBean content = new Gson().fromJson(message.data, MessageTypeBean.class);
        MessageTypeBean.LcAttrs sender = content._lcattrs;
        // With no _lcattrs the name is empty and the avatar is loaded from a null url, with the
        // placeholder set.
        nameView.setText(sender == null ? "" : sender.userName);
        Glide.with(getContext()).load(sender == null ? null : sender.userAvatarUrl)
                .placeholder(R.drawable.profile_men)
                .into(avatarView);
        // sendStatus: 1 sending, 4 failed; messages from the server have none
        progressBar.setVisibility(message.sendStatus == 1 ? View.VISIBLE : View.GONE);
        // Both states are set on every bind so a recycled row does not keep an earlier message's
        // state.
        errorView.setVisibility(message.sendStatus == 4 ? View.VISIBLE : View.GONE);
    }

    public void showTimeView(boolean isShow) {
        // The caller decides, per row, whether time and name show; bindData never changes these.
        timeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showUserName(boolean isShow) {
        nameView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
