/*
 * Binds AccountBean rows of a settings-style list, using the title field as a row-kind marker. A
 * "head" row is left untouched. A "title" row shows its title and tip with no arrow. Any other row
 * shows only its title plus an arrow. A click anywhere on a row posts an ItemClickEvent with the
 * row's adapter position to the default EventBus, so the row itself never decides what a click
 * does.
 */
package com.beltedex.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.recycler.BaseViewHolder;
import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.cocoband.mvp.model.bean.AccountBean;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;

public class AccountViewHolder extends BaseViewHolder<AccountBean> implements View.OnClickListener{
    /**
     * Every holder is inflated from settings_item, and viewType is ignored, so all three row kinds
     * share one layout and differ only in what bindData shows or hides.
     */
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR = new BaseViewHolder.HolderCreator<AccountViewHolder>() {

        @Override
        public AccountViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new AccountViewHolder(parent.getContext(),parent,R.layout.settings_item);
        }
    };

    public AccountViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    public void bindData(AccountBean accountBean, int position, boolean isSelected) {
        // The listener is set on every bind, head rows included, so a head row also posts click
        // events.
        itemView.setOnClickListener(this);
        // A null title skips both checks and falls through to the plain arrow row. The head branch
        // changes no views, so a recycled view keeps whatever an earlier bind set on it.
        if (accountBean.title != null && accountBean.title.equals("head")) {
            // The head row is left as it is.
        }else if (accountBean.title != null && accountBean.title.equals("title")) {
            TextView title = ((TextView) getView(R.id.tv_title));
            TextView tips = ((TextView) getView(R.id.text_tips));
            TextView statusTip = ((TextView) getView(R.id.text_status));
            ImageView ivArrow = (ImageView) getView(R.id.iv_arrow_icon);
            statusTip.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            title.setText(accountBean.titleText);
            tips.setText(accountBean.tip);
            tips.setVisibility(View.VISIBLE);
        }else {
            // Plain row: the tip and status are hidden and the arrow is shown, the reverse of the
            // title branch for the tip and arrow.
            TextView title = ((TextView) getView(R.id.tv_title));
            TextView tips = ((TextView) getView(R.id.text_tips));
            TextView statusTip = ((TextView) getView(R.id.text_status));
            ImageView ivArrow = (ImageView) getView(R.id.iv_arrow_icon);
            statusTip.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);

            title.setText(accountBean.titleText);

            ivArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ItemClickEvent(v, getAdapterPosition()));

    }
}
