/*
 * Lists the band models the user can pick, each row showing the item's icon resource and name, and
 * reports a tap to an optional listener as the row's adapter position. The caller keeps the item
 * list and maps the reported position back into it. Each click reads the listener field when it
 * happens, so the listener can be set or replaced after binding.
 */
package com.beltedex.cocoband.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltedex.watchassistant.R;

import java.util.List;

/**
 * The band models to pick from; a tap tells the listener the row's position.
 */
public class PairDeviceAdapter extends RecyclerView.Adapter<PairDeviceAdapter.Holder> {

    public interface ClickListener {
        void onItemClick(int position);
    }

    private final List<DeviceItem> items;
    /**
     * Stays null until setListener is called, and taps are ignored while it is null.
     */
    private ClickListener listener;

    public PairDeviceAdapter(List<DeviceItem> items) {
        this.items = items;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pair_device, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DeviceItem item = items.get(position);
        // Passes getIcon() as a drawable resource id, so an item whose icon was never set passes
        // 0.
        holder.icon.setImageResource(item.getIcon());
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of capturing the bound one, so the
                // index follows the row if items shift after binding. It can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed, and the listener
                // receives that value as it is.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            name = (TextView) view.findViewById(R.id.tv_device_name);
        }
    }
}
