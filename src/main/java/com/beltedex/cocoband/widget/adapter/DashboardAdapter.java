/*
 * RecyclerView adapter for the dashboard's tiles, all inflated from one layout. setModules
 * rebuilds the tile list from a bit mask, and each tile's type also serves as its view type.
 * onBindViewHolder fills the title, value and detail from the current DashboardData, and
 * onTileClick routes each tap to the listener for that type. setData and setModules only change
 * fields and do not notify, so the caller must call a notify method for changes to show. A module
 * with no data shows the no-data text and an empty detail.
 */
package com.beltedex.cocoband.widget.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beltedex.cocoband.mvp.model.entity.DashboardData;
import com.beltedex.cocoband.mvp.model.entity.LastRate;
import com.beltedex.cocoband.mvp.model.entity.LastSleepData;
import com.beltedex.cocoband.mvp.model.entity.SingleBloodPressure;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.util.DateUtils;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.DBWeight;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's tiles: today's steps first, then the modules the module flags show (sleep 1,
 * heart rate 2, weight 4, blood pressure 8, in the order of the module list), then the tile that
 * opens module management. A tile's view type is its flag (steps 16, module management 32).
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.TileHolder> {

    public static final int TYPE_SLEEP = 1;
    public static final int TYPE_HEART_RATE = 2;
    public static final int TYPE_WEIGHT = 4;
    public static final int TYPE_PRESSURE = 8;
    public static final int TYPE_STEP = 16;
    public static final int TYPE_MODULE = 32;
    /**
     * The order of this array fixes the order of the module tiles. The step and management tiles
     * are added around them whatever the flags are.
     */
    private static final int[] MODULES = {TYPE_SLEEP, TYPE_HEART_RATE, TYPE_WEIGHT, TYPE_PRESSURE};

    public interface ModuleClickListener {
        void onClick();
    }

    public interface SportTrendClickListener {
        void onClick();
    }

    public interface SleepTrendClickListener {
        void onClick();
    }

    public interface HeartRateClickListener {
        void onClick();
    }

    public interface WeightClickListener {
        void onClick();
    }

    public interface PressureClickListener {
        void onClick();
    }

    public interface RefreshClickListener {
        void onClick();
    }

    /**
     * Starts as an empty DashboardData so a bind before setData does not dereference null.
     */
    private DashboardData data = new DashboardData();
    private final List<Integer> tiles = new ArrayList<>();
    private ModuleClickListener moduleClickListener;
    private SportTrendClickListener sportTrendClickListener;
    private SleepTrendClickListener sleepTrendClickListener;
    private HeartRateClickListener heartRateClickListener;
    private WeightClickListener weightClickListener;
    private PressureClickListener pressureClickListener;
    private RefreshClickListener refreshClickListener;

    public DashboardAdapter() {
        // 15 is 1|2|4|8, so a new adapter shows all six tiles: steps, sleep, heart rate, weight,
        // blood pressure, module management.
        setModules(15);
    }

    public void setData(DashboardData data) {
        // Held by reference and not followed by a notify call, so visible tiles change only on
        // their next bind.
        this.data = data;
    }

    /**
     * Shows the modules whose bits are set in flags.
     */
    public void setModules(int flags) {
        // Clearing first makes the call repeatable. Bits other than the four module bits, such as
        // 16 or 64, are ignored because only MODULES is tested.
        tiles.clear();
        tiles.add(TYPE_STEP);
        for (int module : MODULES) {
            // Example: flags 5 (1|4) yields the tile types 16, 1, 4, 32, that is steps, sleep,
            // weight and module management.
            if ((flags & module) != 0) tiles.add(module);
        }
        tiles.add(TYPE_MODULE);
    }

    public void setModuleClickListener(ModuleClickListener listener) {
        this.moduleClickListener = listener;
    }

    public void setSportTrendClickListener(SportTrendClickListener listener) {
        this.sportTrendClickListener = listener;
    }

    public void setSleepTrendClickListener(SleepTrendClickListener listener) {
        this.sleepTrendClickListener = listener;
    }

    public void setHeartRateClickListener(HeartRateClickListener listener) {
        this.heartRateClickListener = listener;
    }

    public void setWeightClickListener(WeightClickListener listener) {
        this.weightClickListener = listener;
    }

    public void setPressureClickListener(PressureClickListener listener) {
        this.pressureClickListener = listener;
    }

    public void setRefreshClickListener(RefreshClickListener listener) {
        this.refreshClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The flag works as a view type because every tile uses the same layout; distinct types
        // only keep recycled holders separate per tile kind.
        return tiles.get(position);
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        // Captured as final for the click listener below. Listeners are reattached on every bind
        // because holders are recycled across tiles.
        final int type = tiles.get(position);
        Resources res = holder.itemView.getResources();
        // Only the step tile shows the refresh button, though its click listener is attached on
        // every tile.
        holder.refresh.setVisibility(type == TYPE_STEP ? View.VISIBLE : View.GONE);
        holder.refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshClickListener != null) refreshClickListener.onClick();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTileClick(type);
            }
        });
        // Defaults for a tile without data; each case overwrites them when it has something to
        // show.
        String value = res.getString(R.string.no_data);
        String detail = "";
        switch (type) {
            case TYPE_STEP:
                holder.title.setText(R.string.step_title);
                value = data.getStep() + " " + res.getString(R.string.step_unit);
                // Unit system 1 shows miles; any other value shows km.
                detail = UiUtils.formatTwoDecimals(data.getDistance()) + " "
                        + res.getString(data.getUnitSystem() == 1 ? R.string.miles : R.string.km)
                        + "  " + data.getCalories() + " " + res.getString(R.string.killo_calory);
                break;
            case TYPE_SLEEP:
                holder.title.setText(R.string.sleep);
                LastSleepData sleep = data.getLastSleepData();
                if (sleep != null) {
                    // The sleep total is in minutes: 452 shows as 7 and 32 (452/60 = 7, 452%60 =
                    // 32), each followed by the short hour or minute string.
                    value = sleep.getSleepTotalTime() / 60 + res.getString(R.string.hour_short) + " "
                            + sleep.getSleepTotalTime() % 60 + res.getString(R.string.minute_short);
                    detail = DateUtils.formatDate("M/d", sleep.getDate());
                }
                break;
            case TYPE_HEART_RATE:
                holder.title.setText(R.string.heart_rate);
                LastRate rate = data.getLastRate();
                if (rate != null) {
                    value = rate.getRate() + res.getString(R.string.heart_rate_frequency);
                    detail = DateUtils.formatDate("M/d HH:mm", rate.getTime());
                }
                break;
            case TYPE_WEIGHT:
                holder.title.setText(R.string.weight);
                List<DBWeight> weights = data.getLastSevenDayWeight();
                if (weights != null && !weights.isEmpty()) {
                    DBWeight last = weights.get(weights.size() - 1);
                    // The last entry of the list is shown, and its getSequence() picks the unit: 0
                    // shows kg, any other value lb.
                    value = UiUtils.formatOneDecimal(last.getWeight())
                            + res.getString(last.getSequence() == 0 ? R.string.kg : R.string.lb);
                    detail = DateUtils.formatDate("M/d", last.getTime());
                }
                break;
            case TYPE_PRESSURE:
                holder.title.setText(R.string.blood_pressure);
                // The readings are built by the weight DataManager from data.getPressure(). The
                // last one is shown, while the date comes from data.getPressureDate() rather than
                // from the reading.
                List<SingleBloodPressure> readings = DataManager.getInstance().getBloodPressureReadings(data.getPressure());
                if (!readings.isEmpty()) {
                    SingleBloodPressure last = readings.get(readings.size() - 1);
                    value = last.getHighPressure() + "/" + last.getLowPressure();
                    detail = DateUtils.formatDate("M/d", data.getPressureDate());
                }
                break;
            // TYPE_MODULE and any unlisted type land here, with an empty value and no detail.
            default:
                holder.title.setText(R.string.module_manage);
                value = "";
                break;
        }
        // Both texts are set on every bind so a recycled holder never keeps another tile's values.
        holder.value.setText(value);
        holder.detail.setText(detail);
    }

    /**
     * Types without their own case, TYPE_MODULE included, go to the module listener. When the
     * matching listener is unset, a tap does nothing.
     */
    private void onTileClick(int type) {
        switch (type) {
            case TYPE_STEP:
                if (sportTrendClickListener != null) sportTrendClickListener.onClick();
                break;
            case TYPE_SLEEP:
                if (sleepTrendClickListener != null) sleepTrendClickListener.onClick();
                break;
            case TYPE_HEART_RATE:
                if (heartRateClickListener != null) heartRateClickListener.onClick();
                break;
            case TYPE_WEIGHT:
                if (weightClickListener != null) weightClickListener.onClick();
                break;
            case TYPE_PRESSURE:
                if (pressureClickListener != null) pressureClickListener.onClick();
                break;
            default:
                if (moduleClickListener != null) moduleClickListener.onClick();
                break;
        }
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;
        final TextView detail;
        final Button refresh;

        TileHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_tile_title);
            value = (TextView) itemView.findViewById(R.id.tv_tile_value);
            detail = (TextView) itemView.findViewById(R.id.tv_tile_detail);
            refresh = (Button) itemView.findViewById(R.id.btn_tile_refresh);
        }
    }
}
