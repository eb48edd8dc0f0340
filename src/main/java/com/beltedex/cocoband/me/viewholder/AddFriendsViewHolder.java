/*
 * Binds ActiveFriendsBean rows showing a user's avatar and name, with a follow button on the right
 * whose look depends on isFriend. Clicks on the row post a UserClickEvent carrying the bound bean.
 * Clicks on the follow button first send a friendship request for the user through
 * LeanCloudApiClient, then post a UserClickEvent with a null bean, so a subscriber can tell the
 * two kinds of click apart by that null.
 */
package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.recycler.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.beltedex.App;
import com.beltedex.cocoband.bus.event.UserClickEvent;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.ActiveFriendsBean;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;

public class AddFriendsViewHolder extends BaseNormalViewHolder<ActiveFriendsBean> implements View.OnClickListener{
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<AddFriendsViewHolder>() {

        @Override
        public AddFriendsViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new AddFriendsViewHolder(parent.getContext(),parent,R.layout.settings_item);
        }
    };
    private ImageView follow;
    /**
     * Holds the most recently bound bean so onClick acts on the user this recycled holder
     * currently shows.
     */
    private ActiveFriendsBean mActiveFriendsBean;

    public AddFriendsViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }
    @Override
    public void bindData(ActiveFriendsBean activeFriendsBean, int position, boolean isSelected) {
        mActiveFriendsBean = activeFriendsBean;
        itemView.setOnClickListener(this);
        follow = (ImageView)itemView.findViewById(R.id.iv_avat_right2);
        civAvatLeft.setVisibility(View.VISIBLE);
        ivArrowIcon.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        follow.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.GONE);

        // Friend state: a gray "following" icon with 10dp padding. setClickable(false) stops taps
        // even if a listener is still attached from an earlier non-friend bind of this view.
        if (activeFriendsBean.isFriend) {
            follow.setPadding(UiUtils.dpToPxInt(10, App.getContext()), UiUtils.dpToPxInt(10, App.getContext()), UiUtils.dpToPxInt(10, App.getContext()), UiUtils.dpToPxInt(10, App.getContext()));
            follow.setBackgroundResource(R.drawable.btn_edit_gray_bkg);
            follow.setImageResource(R.drawable.ic_profile_following_gray);
            follow.setClickable(false);
        } else {
            // Non-friend state: the smaller 2dp padding lets the add icon fill more of the button,
            // and taps route to onClick.
            follow.setPadding(UiUtils.dpToPxInt(2, App.getContext()), UiUtils.dpToPxInt(2, App.getContext()), UiUtils.dpToPxInt(2, App.getContext()), UiUtils.dpToPxInt(2, App.getContext()));
            follow.setBackgroundResource(R.drawable.btn_edit_bkg);
            follow.setImageResource(R.drawable.ic_add_black_24dp);
            follow.setOnClickListener(this);
        }

        User activeUser = activeFriendsBean.user;
        Glide.with(App.getContext())
                .load(activeUser.getAvatar())
                .placeholder(R.drawable.profile_men)
                .centerCrop()
                .dontAnimate()
                .into(civAvatLeft);
        // Falls back to the username only when the nickname is null, so an empty nickname shows as
        // blank text.
        tvTitle.setText(activeUser.getNickName() != null ?
                activeUser.getNickName() : activeUser.getUsername());
        tvTips.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, comparing against the row's own id and then the follow button's
        // id.
        if (v.getId() == itemView.getId()) {
            EventBus.getDefault().post(new UserClickEvent(getAdapterPosition(),mActiveFriendsBean));
        } else if (v.getId() == R.id.iv_avat_right2){
            LeanCloudApiClient.getInstance().requestFriendshipSilently(mActiveFriendsBean.user.getObjectId());
            EventBus.getDefault().post(new UserClickEvent(getAdapterPosition(), null));
        }

    }
}
