/*
 * Abstract base for medal list holders. It looks up the icon, tip and title views once, at
 * construction, so subclasses can fill the protected fields in their bind code without repeating
 * the lookups.
 */
package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.recycler.BaseViewHolder;
import com.beltedex.watchassistant.R;

public abstract class BaseMedalViewHolder<T> extends BaseViewHolder<T> {
    protected ImageView medalIcon;
    protected TextView medalTip;
    protected TextView medalTitle;

    public BaseMedalViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        medalIcon = (ImageView) getView(R.id.medal_icon);
        medalTip = (TextView) getView(R.id.medal_tip);
        medalTitle = (TextView) getView(R.id.medal_title);
    }
}
