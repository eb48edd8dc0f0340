/*
 * Binds one leaderboard entry: the avatar loaded with Glide, the nickname or else the username,
 * the day's steps and the like count. Row 0 is shown without a rank prefix, and every other row is
 * prefixed with its position. Both the row and its like image use this holder as listener. onClick
 * tells them apart by view id and posts either a LikeEvent or a UserClickEvent on the default
 * EventBus, with the adapter position and the bound bean.
 */
package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltedex.App;
import com.beltedex.cocoband.holder.event.LikeEvent;
import com.beltedex.cocoband.holder.event.UserClickEvent;
import com.beltedex.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.beltedex.watchassistant.R;
import com.bumptech.glide.Glide;
import com.recycler.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * A leaderboard row: row 0 is the signed-in user's own entry, the others are ranked by steps. A
 * tap posts UserClickEvent; the like button adds a like and posts LikeEvent.
 */
public class LeaderBoardViewHolder extends BaseNormalViewHolder<TodayRankBean> implements View.OnClickListener {
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<LeaderBoardViewHolder>() {

        @Override
        public LeaderBoardViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new LeaderBoardViewHolder(parent.getContext(), parent, R.layout.settings_item);
        }
    };
    private ImageView like;
    private TodayRankBean rank;

    public LeaderBoardViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        // The right-hand image of settings_item serves as the like button.
        like = (ImageView) getView(R.id.iv_avat_right2);
    }

    @Override
    public void bindData(TodayRankBean bean, int position, boolean isSelected) {
        // Kept so onClick can hand the bound bean to the event it posts.
        rank = bean;
        itemView.setOnClickListener(this);
        like.setOnClickListener(this);
        like.setVisibility(View.VISIBLE);
        like.setImageResource(R.drawable.ic_like);
        ivArrowIcon.setVisibility(View.GONE);
        civAvatLeft.setVisibility(View.VISIBLE);
        Glide.with(App.getContext()).load(bean.user.getAvatar()).placeholder(R.drawable.profile_men)
                .centerCrop().dontAnimate().into(civAvatLeft);
        // A missing nickname falls back to the username.
        String name = bean.user.getNickName() != null ? bean.user.getNickName() : bean.user.getUsername();
        // Row 0 shows the bare name, while row 3 shows "3. " followed by the name.
        tvTitle.setText(position == 0 ? name : position + ". " + name);
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(bean.step + App.getContext().getString(R.string.step_unit));
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(String.valueOf(bean.likes));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avat_right2) {
            // The count is raised in the bean itself before posting, so the next bind of this row
            // shows it, but the status text is not redrawn here.
            rank.likes++;
            EventBus.getDefault().post(new LikeEvent(getAdapterPosition(), rank));
        } else {
            EventBus.getDefault().post(new UserClickEvent(getAdapterPosition(), rank));
        }
    }
}
