/*
 * Binds one row of the settings list. Rows 1 and 2 stand for metric and imperial. The "in use"
 * mark appears on whichever of them matches NetworkUtils.isMetric, and their arrow is hidden.
 * Every other row shows its arrow and no mark. Taps go out on the default EventBus with the
 * clicked view and the adapter position.
 */
package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.util.NetworkUtils;
import com.beltedex.watchassistant.R;
import com.recycler.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * A settings row. Rows 1 and 2 are the units (metric, imperial): the one in use is marked. A tap
 * posts ItemClickEvent.
 */
public class SettingsViewHolder extends BaseNormalViewHolder<String> implements View.OnClickListener {
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<SettingsViewHolder>() {

        @Override
        public SettingsViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new SettingsViewHolder(parent.getContext(), parent, R.layout.settings_item);
        }
    };

    public SettingsViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    public void bindData(String title, int position, boolean isSelected) {
        itemView.setOnClickListener(this);
        tvTitle.setText(title);
        tvTips.setVisibility(View.GONE);
        // && binds tighter than ||, so this reads (row 1 and metric) or (row 2 and not metric);
        // row 2 under metric gives false.
        boolean inUse = position == 1 && NetworkUtils.isMetric() || position == 2 && !NetworkUtils.isMetric();
        tvStatus.setVisibility(inUse ? View.VISIBLE : View.GONE);
        // The text is set on every row and only visibility decides whether it shows, so a recycled
        // holder gets both reset on each bind.
        tvStatus.setText(R.string.unit_in_use);
        // Unit rows are chosen in place, so they carry no arrow.
        ivArrowIcon.setVisibility(position == 1 || position == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ItemClickEvent(v, getAdapterPosition()));
    }
}
