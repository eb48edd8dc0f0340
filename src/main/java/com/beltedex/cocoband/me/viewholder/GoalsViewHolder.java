/*
 * Binds one row of the goals list. The row's title is compared with the localized walk, sleep and
 * weight labels, and on a match the target stored in the user profile is shown beside it with its
 * unit. Any other title, or no stored profile, leaves only the title. Taps are not handled here:
 * they go out on the default EventBus with the adapter position, for the list's owner to act on.
 */
package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beltedex.App;
import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;
import com.recycler.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * A row with a name; a goal's row (walk, sleep, weight) also shows the goal as it stands. A tap
 * posts ItemClickEvent.
 */
public class GoalsViewHolder extends BaseNormalViewHolder<String> implements View.OnClickListener {
    /**
     * Every view type gets the same settings_item layout, and viewType is ignored.
     */
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<GoalsViewHolder>() {

        @Override
        public GoalsViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new GoalsViewHolder(parent.getContext(), parent, R.layout.settings_item);
        }
    };

    public GoalsViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    public void bindData(String name, int position, boolean isSelected) {
        itemView.setOnClickListener(this);
        tvTitle.setText(name);
        tvTips.setVisibility(View.GONE);
        String goal = goalOf(name);
        // A null goal hides the status view, so rows without a target show just their title.
        tvStatus.setVisibility(goal == null ? View.GONE : View.VISIBLE);
        tvStatus.setText(goal);
    }

    /**
     * Matching is by localized string, so the row titles must come from the same walk, sleep and
     * weight resources.
     */
    private static String goalOf(String name) {
        UserProfile profile = DataManager.getInstance().getUserProfile();
        if (profile == null) return null;
        if (name.equals(App.getContext().getString(R.string.walk))) {
            return profile.getWalkTarget() + App.getContext().getString(R.string.step_unit);
        } else if (name.equals(App.getContext().getString(R.string.sleep))) {
            // The sleep target is kept in minutes, and dividing by 60f gives hours with a
            // fraction: 450 becomes 7.5.
            return profile.getSleepTarget() / 60f + App.getContext().getString(R.string.hour);
        } else if (name.equals(App.getContext().getString(R.string.weight))) {
            // Unit 0 labels the weight in kilograms and any other unit in pounds, while the number
            // itself is shown as stored.
            return profile.getWeightTarget() + App.getContext().getString(profile.getUnit() == 0 ? R.string.kg : R.string.lb);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ItemClickEvent(v, getAdapterPosition()));
    }
}
