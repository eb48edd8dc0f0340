/*
 * Binds a FollowerBean into a settings row in one of three shapes chosen by its title field, and
 * keeps the bound bean so a tap can post the matching FriendEvent. The "head" shape reads
 * requestCount as the number of pending requests, the "title" shape reads the same field as the
 * number of friends, and any other title is drawn as a friend with avatar and nickname.
 */
package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beltedex.App;
import com.beltedex.cocoband.bus.event.FriendEvent;
import com.beltedex.cocoband.mvp.model.bean.FollowerBean;
import com.beltedex.watchassistant.R;
import com.bumptech.glide.Glide;
import com.recycler.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * A row of the friends list: the "head" row leads to the friend requests (their count), the
 * "title" row counts the friends, and every other row is a friend. A tap posts FriendEvent.
 */
public class FriendsListViewHolder extends BaseNormalViewHolder<FollowerBean> implements View.OnClickListener {
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<FriendsListViewHolder>() {

        @Override
        public FriendsListViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new FriendsListViewHolder(parent.getContext(), parent, R.layout.settings_item);
        }
    };
    private FollowerBean follower;

    public FriendsListViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    public void bindData(FollowerBean followerBean, int position, boolean isSelected) {
        follower = followerBean;
        tvTips.setVisibility(View.GONE);
        if ("head".equals(followerBean.title)) {
            itemView.setOnClickListener(this);
            civAvatLeft.setVisibility(View.GONE);
            tvTitle.setText(R.string.request_friend);
            // The badge appears only for a positive count; zero hides it.
            tvStatus.setVisibility(followerBean.requestCount > 0 ? View.VISIBLE : View.GONE);
            tvStatus.setText(String.valueOf(followerBean.requestCount));
            ivArrowIcon.setVisibility(View.VISIBLE);
        } else if ("title".equals(followerBean.title)) {
            // The count heading clears its listener because holders are reused, so a row
            // previously bound as a friend stops reacting to taps.
            itemView.setOnClickListener(null);
            civAvatLeft.setVisibility(View.GONE);
            // For example, requestCount 4 gives the friend label followed by " (4)".
            tvTitle.setText(App.getContext().getString(R.string.friend) + " (" + followerBean.requestCount + ")");
            tvStatus.setVisibility(View.GONE);
            ivArrowIcon.setVisibility(View.GONE);
        } else {
            itemView.setOnClickListener(this);
            civAvatLeft.setVisibility(View.VISIBLE);
            Glide.with(App.getContext()).load(followerBean.avatar).placeholder(R.drawable.profile_men)
                    .centerCrop().dontAnimate().into(civAvatLeft);
            tvTitle.setText(followerBean.nickName);
            tvStatus.setVisibility(View.GONE);
            ivArrowIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Type 0 with no id for the request row, type 1 with the friend's objId otherwise; only
        // rows that set a listener reach this.
        EventBus.getDefault().post("head".equals(follower.title) ? new FriendEvent(0, null) : new FriendEvent(1, follower.objId));
    }
}
