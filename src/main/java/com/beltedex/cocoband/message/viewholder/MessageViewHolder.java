/*
 * Row in the conversation list. It shows the last message time as MM-dd HH:mm and a preview of the
 * last message: a label for audio or image, or the text itself. It also shows the avatar and name
 * of the other member, found by matching the conversation's member string against the logged-in
 * user id. A tap posts a `MessageClickEvent` with the view, the adapter position and the other
 * member's display name.
 */
package com.beltedex.cocoband.message.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beltedex.App;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.cocoband.holder.event.MessageClickEvent;
import com.beltedex.cocoband.me.viewholder.BaseNormalViewHolder;
import com.beltedex.cocoband.mvp.model.bean.message.MessageTypeBean;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.Conversation;
import com.beltedex.watchassistant.UserProfile;
import com.recycler.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

public class MessageViewHolder extends BaseNormalViewHolder<Conversation> implements View.OnClickListener {


    /**
     * Read from `DataManager` on the first bind, then reused by this holder.
     */
    private String mUserId;
    private String mUserName;

    /**
     * `viewType` is ignored.
     */
    public MessageViewHolder(Context context, ViewGroup parent, int layoutId, int viewType) {
        super(context, parent, layoutId);
        itemView.setOnClickListener(this);
    }

    private final static String TAG = "MessageViewHolder";

    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<MessageViewHolder>() {
        @Override
        public MessageViewHolder createByViewGroupAndType(ViewGroup viewGroup, int viewType) {
            return new MessageViewHolder(viewGroup.getContext(), viewGroup, R.layout.settings_item, viewType);
        }
    };

    @Override
    public void bindData(Conversation bean, int pos, boolean isSelected) {
        Log.d(TAG, "" + getAdapterPosition());
        // Reset on each bind, so message types without a preview show a blank instead of the
        // previous row's text.
        tvTips.setText(" ");
        if (bean.getLastMessageAt() != null) {
            tvStatus.setText(DateUtils.formatDate("MM-dd HH:mm", bean.getLastMessageAt().getTime()));
        } else {
            // Placeholder when the conversation has no last-message time.
            tvStatus.setText("...");
        }
        if(mUserId==null){
            mUserId= DataManager.getInstance().getUserProfile().getObjectId();
        }
        // members are stored as "[id1, id2]"
        List<String> memberIds=Arrays.asList(bean.getMembers().replace("]" ,"").replace("[","").split(","));
        UserProfile other= null;
        ivArrowIcon.setVisibility(View.GONE);
        if(memberIds.size()>0){
            if(memberIds.get(0).equals(mUserId)){
                if(memberIds.size()>=2){
                    other= DataManager.getInstance().getUserById(memberIds.get(1).trim());
                }
            }
            else {
                other= DataManager.getInstance().getUserById(memberIds.get(0).trim());
            }
        }

        if (bean.getLastMessage() != null) {
            DebugLog.logTagged(TAG, "bean.getLast_message() != null");
            MessageTypeBean messageTypeBean = new Gson().fromJson(bean.getLastMessage(), MessageTypeBean.class);

            // _lctype: -3 audio, -2 image, -1 text
            if (-3 == messageTypeBean._lctype) {
                tvTips.setText(R.string.audio);
            } else if (-2 == messageTypeBean._lctype) {
                tvTips.setText(R.string.image);
            } else if (-1 == messageTypeBean._lctype) {
                tvTips.setText(messageTypeBean._lctext);
            }
        }
            civAvatLeft.setVisibility(View.VISIBLE);

            if (other != null) {
                DebugLog.logTagged(TAG, " Follower 2: " + other.getAvatar());
                // Loads with the application context rather than the row's context.
                Glide.with(App.getContext())
                        .load(other.getAvatar())
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.mipmap.profile_men)
                        .into(civAvatLeft);

                tvTitle.setText(null != other.getNickName() ? other.getNickName() : other.getUsername());
                // Cleared below when other is null, so a click never carries the name from an earlier
                // bind.
                mUserName = null != other.getNickName() ? other.getNickName() : other.getUsername();
            } else {
                // Placeholder avatar and "..." title when the other member is not found.
                civAvatLeft.setImageResource(R.mipmap.profile_men);
                tvTitle.setText("...");
                mUserName = null;
            }
    }

    @Override
    public void onClick(View v) {
        // Sends the position at tap time; `getAdapterPosition` returns `RecyclerView.NO_POSITION`
        // while the row has no current position.
        EventBus.getDefault().post(new MessageClickEvent(v, getAdapterPosition(), mUserName));
    }

}
