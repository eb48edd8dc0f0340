/*
 * Binds a FollowerBean into a settings row with an avatar, the user name and a button on the right
 * whose look depends on isFriend. One click handler serves both the button and the row and tells
 * them apart by view id. The button starts a friendship request through the LeanCloud client with
 * the row's adapter position and posts a FriendRequestEvent with no id. A tap on the row posts a
 * FriendRequestEvent with the user's objId.
 */
package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltedex.App;
import com.beltedex.cocoband.bus.event.FriendRequestEvent;
import com.beltedex.cocoband.mvp.model.bean.FollowerBean;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.R;
import com.bumptech.glide.Glide;
import com.recycler.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * A user who follows the signed-in user, with a button to follow back (accept the request) on
 * the right, or the following mark once they are friends. A row tap posts FriendRequestEvent
 * with the user; accepting posts one with no user while the follow is on its way.
 */
public class FriendsRequestViewHolder extends BaseNormalViewHolder<FollowerBean> implements View.OnClickListener {
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<FriendsRequestViewHolder>() {

        @Override
        public FriendsRequestViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new FriendsRequestViewHolder(parent.getContext(), parent, R.layout.settings_item);
        }
    };
    private ImageView accept;
    private FollowerBean follower;

    public FriendsRequestViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        accept = (ImageView) getView(R.id.iv_avat_right2);
    }

    @Override
    public void bindData(FollowerBean followerBean, int position, boolean isSelected) {
        follower = followerBean;
        itemView.setOnClickListener(this);
        civAvatLeft.setVisibility(View.VISIBLE);
        ivArrowIcon.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
        accept.setVisibility(View.VISIBLE);
        // The friend mark gets 10 dp of padding and the follow button 2 dp, converted to pixels
        // for the device.
        int padding = UiUtils.dpToPxInt(followerBean.isFriend ? 10 : 2, App.getContext());
        accept.setPadding(padding, padding, padding, padding);
        if (followerBean.isFriend) {
            accept.setBackgroundResource(R.drawable.btn_edit_gray_bkg);
            accept.setImageResource(R.drawable.ic_profile_following_gray);
            // Cleared because holders are reused: a row bound earlier as a request would otherwise
            // keep its follow action.
            accept.setOnClickListener(null);
            accept.setClickable(false);
        } else {
            accept.setBackgroundResource(R.drawable.btn_edit_bkg);
            accept.setImageResource(R.drawable.ic_add_black_24dp);
            accept.setOnClickListener(this);
        }
        Glide.with(App.getContext()).load(followerBean.avatar).placeholder(R.drawable.profile_men)
                .centerCrop().dontAnimate().into(civAvatLeft);
        tvTitle.setText(followerBean.userName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avat_right2) {
            // The adapter position is read at click time and sent with both the request and the
            // event, so the result can be matched to this row even after the list has shifted.
            LeanCloudApiClient.getInstance().requestFriendship(follower.objId, getAdapterPosition());
            EventBus.getDefault().post(new FriendRequestEvent(null, getAdapterPosition()));
        } else {
            EventBus.getDefault().post(new FriendRequestEvent(follower.objId, getAdapterPosition()));
        }
    }
}
