/*
 * Binds one medal tile of medal_item: its icon resource, its name passed through
 * NetworkUtils.toLocalizedName, and an earned or locked label chosen by isGet. A tap posts a
 * MedalClickEvent carrying only the adapter position, so the receiver looks the medal up in its
 * own list.
 */
package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beltedex.cocoband.holder.event.MedalClickEvent;
import com.beltedex.cocoband.mvp.model.bean.MedalBean;
import com.beltedex.util.NetworkUtils;
import com.beltedex.watchassistant.R;
import com.recycler.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * A medal: its picture, its title and whether it is earned. A tap posts MedalClickEvent.
 */
public class MedalViewHolder extends BaseMedalViewHolder<MedalBean> implements View.OnClickListener {
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<MedalViewHolder>() {

        @Override
        public MedalViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new MedalViewHolder(parent.getContext(), parent, R.layout.medal_item);
        }
    };

    public MedalViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    public void bindData(MedalBean medal, int position, boolean isSelected) {
        itemView.setOnClickListener(this);
        // getMedalRes is a drawable resource id, so the icon is set directly with no image
        // loading.
        medalIcon.setImageResource(medal.getMedalRes());
        medalTitle.setText(NetworkUtils.toLocalizedName(medal.getMedalName()));
        // setText with a resource id shows the localized earned or locked string.
        medalTip.setText(medal.isGet() ? R.string.medal_earned : R.string.medal_locked);
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new MedalClickEvent(getAdapterPosition()));
    }
}
