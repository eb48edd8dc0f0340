/*
 * Shows one day's heart-rate readings in a RecyclerView, one row per reading with its clock time
 * and its rate followed by a unit string. The adapter holds the list passed to its constructor, so
 * the caller owns the data, and any change to that list needs a notify call before it appears on
 * screen.
 */
package com.beltedex.cocoband.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltedex.cocoband.mvp.model.bean.RateOneDayBean;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;

import java.util.List;

/**
 * The day's heart-rate readings: the time of each and its beats per minute.
 */
public class HeartRateAdapter extends RecyclerView.Adapter<HeartRateAdapter.RateHolder> {

    private final List<RateOneDayBean> rates;

    public HeartRateAdapter(List<RateOneDayBean> rates) {
        this.rates = rates;
    }

    @Override
    public RateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heart_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(RateHolder holder, int position) {
        RateOneDayBean rate = rates.get(position);
        // Formats the time as 24-hour hours and minutes, so any date or seconds in getTime() are
        // not shown.
        holder.time.setText(DateUtils.formatDate("HH:mm", rate.getTime()));
        // Appends the unit text from resources with no space, so a rate of 72 shows as "72"
        // followed by the heart_rate_frequency string.
        holder.rate.setText(rate.getRate() + holder.rate.getResources().getString(R.string.heart_rate_frequency));
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    static class RateHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView rate;

        RateHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_rate_time);
            rate = (TextView) itemView.findViewById(R.id.tv_rate_value);
        }
    }
}
