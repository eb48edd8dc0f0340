/*
 * Binds the heart rate screen. It looks up the views by id into the fragment's fields, wires the
 * measure button to onViewClick through a debouncing listener, and reads the string fields from
 * resources. unbind nulls the view fields and detaches the button listener; the strings stay set.
 */
package com.beltedex.cocoband.dashboard;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltedex.cocoband.widget.widget.WaveView;
import com.beltedex.watchassistant.R;

public class HeartRateFragment_ViewBinding implements Unbinder {
    private HeartRateFragment target;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View measureView;

    public HeartRateFragment_ViewBinding(final HeartRateFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvHeartRateValue = Utils.findRequiredViewAsType(source, R.id.heart_rate_value, "field 'mTvHeartRateValue'", TextView.class);
        target.mIvHeartRate = Utils.findRequiredViewAsType(source, R.id.heart_rate_image, "field 'mIvHeartRate'", ImageView.class);
        target.mHeartRateWave = Utils.findRequiredViewAsType(source, R.id.heart_rate_wave, "field 'mHeartRateWave'", WaveView.class);
        target.mIvHeartRateVoice = Utils.findRequiredViewAsType(source, R.id.heart_rate_voice, "field 'mIvHeartRateVoice'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.heart_rate_recycler, "field 'mRecyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click method, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.btn_measure, "field 'mBtnMeasure' and method 'onViewClick'");
        target.mBtnMeasure = Utils.castView(view, R.id.btn_measure, "field 'mBtnMeasure'", Button.class);
        measureView = view;
        // DebouncingOnClickListener ignores further clicks until a posted step re-enables it, so a
        // quick double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick();
            }
        });

        // Strings are read once here, so they reflect the configuration in effect at bind time.
        Resources res = source.getContext().getResources();
        target.open = res.getString(R.string.open);
        target.close = res.getString(R.string.close);
        target.seconds = res.getString(R.string.seconds);
        target.measuring = res.getString(R.string.measuring);
        target.stopMeasure = res.getString(R.string.stop_measure);
        target.measure = res.getString(R.string.measure);
        target.lastMeasure = res.getString(R.string.last_heart_rate_testing);
    }

    @Override
    public void unbind() {
        HeartRateFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvHeartRateValue = null;
        target.mIvHeartRate = null;
        target.mHeartRateWave = null;
        target.mIvHeartRateVoice = null;
        target.mRecyclerView = null;
        target.mBtnMeasure = null;

        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the unbound fragment.
        measureView.setOnClickListener(null);
        measureView = null;
    }
}
