/*
 * Shows one band model name in the guide's device list and reports taps over EventBus as an
 * ItemClickEvent, so the list's owner reacts by subscribing rather than through a listener.
 */
package com.beltedex.cocoband.guide.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.watchassistant.R;
import com.recycler.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * One band model in the guide's device list; a tap posts the row's position.
 */
public class ChoiceDeviceViewHolder extends BaseViewHolder<String> implements View.OnClickListener {

    /**
     * Builds each row, inflated from item_choice_device in the parent's context.
     */
    public static HolderCreator HOLDER_CREATOR = new HolderCreator<ChoiceDeviceViewHolder>() {
        @Override
        public ChoiceDeviceViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
            return new ChoiceDeviceViewHolder(parent.getContext(), parent);
        }
    };

    public ChoiceDeviceViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_choice_device);
    }

    @Override
    public void bindData(String name, int position, boolean isSelected) {
        ((TextView) getView(R.id.tv_device_name)).setText(name);
        // The holder itself is the listener, so setting it again on every bind is harmless for a
        // reused row.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so it matches where the row is then, not where it was
        // bound.
        EventBus.getDefault().post(new ItemClickEvent(v, getAdapterPosition()));
    }
}
