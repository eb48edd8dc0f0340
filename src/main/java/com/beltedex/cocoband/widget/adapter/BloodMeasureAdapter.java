/*
 * RecyclerView adapter that places an optional header view at position 0 and the readings after
 * it, so a reading's index is its position minus headerCount(). setReadings copies the packets
 * into the adapter's own list. setTimes keeps the caller's date list by reference and matches it
 * to the readings index by index. Every setter calls notifyDataSetChanged, so the whole list
 * rebinds.
 */
package com.beltedex.cocoband.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltedex.interactivelayer.bean.BloodPressurePacket;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Blood-pressure readings under an optional header view. A reading's time is its minute and
 * second of the day; when times are given, the reading at the same index also shows that date.
 */
public class BloodMeasureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_READING = 1;

    private View headerView;
    private final List<BloodPressurePacket> readings = new ArrayList<>();
    /**
     * May be shorter than readings; readings past its end show only the time of day.
     */
    private List<Long> times;

    public void addHeaderView(View header) {
        this.headerView = header;
        // Adding a header shifts every reading down by one, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public void setReadings(ArrayList<BloodPressurePacket> packets) {
        readings.clear();
        // A null list simply empties the adapter.
        if (packets != null) readings.addAll(packets);
        notifyDataSetChanged();
    }

    /**
     * Replaces the readings with the band's latest ones.
     */
    public void refreshReadings(ArrayList<BloodPressurePacket> packets) {
        setReadings(packets);
    }

    /**
     * The dates of the readings, index by index; null when they are all today's.
     */
    public void setTimes(List<Long> times) {
        this.times = times;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With no header headerCount() is 0, so no position is a header.
        return position < headerCount() ? TYPE_HEADER : TYPE_READING;
    }

    @Override
    public int getItemCount() {
        return headerCount() + readings.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header's layout params are replaced so it spans the list's width and wraps its
            // height.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new ReadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blood_measure, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is set up once when its holder is created and needs no binding.
        if (!(holder instanceof ReadingHolder)) return;
        int index = position - headerCount();
        BloodPressurePacket packet = readings.get(index);
        // getTimeStamp() counts minutes of the day: 754 gives 754/60 = 12 and 754%60 = 34, so with
        // second 5 the text is 12:34:05.
        String time = String.format(Locale.US, "%02d:%02d:%02d", packet.getTimeStamp() / 60, packet.getTimeStamp() % 60, packet.getSecond());
        // The date is prefixed as month/day without leading zeros, only when a date exists at this
        // index.
        if (times != null && index < times.size()) {
            time = DateUtils.formatDate("M/d", times.get(index)) + " " + time;
        }
        ((ReadingHolder) holder).time.setText(time);
        ((ReadingHolder) holder).value.setText(packet.getBpHigh() + "/" + packet.getBpLow());
    }

    static class ReadingHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView value;

        ReadingHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_blood_time);
            value = (TextView) itemView.findViewById(R.id.tv_blood_value);
        }
    }
}
