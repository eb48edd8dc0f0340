package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltedex.watchassistant.R;
import com.recycler.BaseViewHolder;

/**
 * A plain list row (R.layout.settings_item): an avatar on the left, a title with a tip under it,
 * a status text and an arrow on the right.
 */
public abstract class BaseNormalViewHolder<T> extends BaseViewHolder<T> {
    protected ImageView civAvatLeft;
    protected TextView tvTitle;
    protected TextView tvTips;
    protected TextView tvStatus;
    protected ImageView ivArrowIcon;

    public BaseNormalViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        civAvatLeft = (ImageView) getView(R.id.iv_avat_left);
        tvTitle = (TextView) getView(R.id.tv_title);
        tvTips = (TextView) getView(R.id.text_tips);
        tvStatus = (TextView) getView(R.id.text_status);
        ivArrowIcon = (ImageView) getView(R.id.iv_arrow_icon);
    }
}
