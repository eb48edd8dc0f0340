/*
 * RecyclerView adapter over the caller's list of scanned bands, each row inflated from one layout
 * and filled with the device's name and address. The list is held by reference, so the caller adds
 * devices to it and then calls a notify method for new rows to appear. The spinner shows only on a
 * row whose connection status is 0. Taps reach the listener, when one is set, with the row's
 * current adapter position.
 */
package com.beltedex.cocoband.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltedex.cocoband.mvp.model.entity.BleDevice;
import com.beltedex.watchassistant.R;

import java.util.List;

/**
 * The bands a scan found: name and address, with a spinner on the one being connected (status
 * 0); a tap tells the listener the row's position.
 */
public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<BleDevice> devices;
    private OnItemClickListener listener;

    public BleDeviceAdapter(List<BleDevice> devices) {
        // No copy is made, so the row count and contents always follow the caller's list.
        this.devices = devices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ble_device, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        BleDevice device = devices.get(position);
        holder.name.setText(device.getDevice().getName());
        holder.address.setText(device.getDevice().getAddress());
        // Visibility is set both ways on every bind because a recycled holder keeps the previous
        // row's state.
        holder.connecting.setVisibility(device.getConnectionStatus() == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of capturing the bound position, so it
                // stays correct after rows above are inserted or removed. It is NO_POSITION (-1)
                // while the row is being removed.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final ProgressBar connecting;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_device_name);
            address = (TextView) view.findViewById(R.id.tv_device_address);
            connecting = (ProgressBar) view.findViewById(R.id.progress_connecting);
        }
    }
}
