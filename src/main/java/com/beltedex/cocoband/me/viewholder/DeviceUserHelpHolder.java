/*
 * Binds a UserHelpBean to a settings row: the title shows the question and the tip line holds the
 * answer, which is hidden at bind time and toggled by a tap on the row.
 */
package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beltedex.cocoband.mvp.model.bean.UserHelpBean;
import com.beltedex.watchassistant.R;
import com.recycler.BaseViewHolder;

/**
 * A help entry: its question, and its answer shown or hidden by a tap.
 */
public class DeviceUserHelpHolder extends BaseNormalViewHolder<UserHelpBean> implements View.OnClickListener {
    /**
     * Builds every row from R.layout.settings_item, whatever the view type.
     */
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<DeviceUserHelpHolder>() {

        @Override
        public DeviceUserHelpHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new DeviceUserHelpHolder(parent.getContext(), parent, R.layout.settings_item);
        }
    };

    public DeviceUserHelpHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    public void bindData(UserHelpBean help, int position, boolean isSelected) {
        itemView.setOnClickListener(this);
        tvTitle.setText(help.title);
        tvTips.setText(help.content);
        // Each bind hides the answer, so a recycled row does not keep another entry's open state.
        tvTips.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A visible answer becomes GONE; any other state becomes VISIBLE.
        tvTips.setVisibility(tvTips.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
