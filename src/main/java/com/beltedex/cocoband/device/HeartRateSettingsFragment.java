/*
 * Shows the band's heart-rate settings and sends changes to HeartRateSettingsPresenter.
 * loadSettings answers with showSettings, which fans out to the same row setters the band's single
 * answers use, so both paths update the view and the cached threshold and interval the same way.
 * Switches are set through show, which keeps a programmatic value from being sent back. The two
 * value rows open a single-choice dialog over a string array and send the chosen number, and
 * showSaved reloads the stored values when the band was not reached.
 */
package com.beltedex.cocoband.device;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.entity.HeartRateSettings;
import com.beltedex.cocoband.mvp.presenter.HeartRateSettingsPresenter;
import com.beltedex.cocoband.mvp.view.HeartRateView;
import com.beltedex.watchassistant.R;

import java.util.Arrays;

/**
 * The band's heart-rate settings: real-time rate, the high-rate reminder and its threshold, and
 * the scheduled measurement and its interval. The band's answers update the rows one by one:
 * setEnabled the high-rate reminder, setThreshold its threshold, setAlert the scheduled
 * measurement and setInterval its interval.
 */
public class HeartRateSettingsFragment extends BaseFragment implements HeartRateView {

    HeartRateSettingsPresenter presenter;
    private SwitchCompat mSwitchRealTimeRate;
    private SwitchCompat mSwitchHighRateRemind;
    private SwitchCompat mSwitchScheduleMeasure;
    private TextView mTextHighRateValue;
    private TextView mTextScheduleMeasureTime;
    /**
     * Last threshold shown, used to preselect the dialog entry; 0 until the settings load.
     */
    private int threshold;
    /**
     * Last interval in minutes, kept for the same purpose.
     */
    private int interval;

    public static HeartRateSettingsFragment newInstance() {
        return new HeartRateSettingsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart_rate_settings;
    }

    @Override
    protected void initData() {
        setupToolbar(R.string.heart_rate_settings, (Toolbar) rootView.findViewById(R.id.toolbar));
        mSwitchRealTimeRate = (SwitchCompat) rootView.findViewById(R.id.switch_real_time_rate);
        mSwitchHighRateRemind = (SwitchCompat) rootView.findViewById(R.id.switch_high_rate_remind);
        mSwitchScheduleMeasure = (SwitchCompat) rootView.findViewById(R.id.switch_schedule_measure);
        mTextHighRateValue = (TextView) rootView.findViewById(R.id.text_high_rate_value);
        mTextScheduleMeasureTime = (TextView) rootView.findViewById(R.id.text_schedule_measure_time);
        mTextHighRateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickValue(R.array.heart_rate_thresholds, threshold, true);
            }
        });
        mTextScheduleMeasureTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickValue(R.array.schedule_measure_times, interval, false);
            }
        });
    }

    @Override
    protected void initView() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        // The answer comes back through showSettings.
        presenter.loadSettings();
    }

    @Override
    public void showSettings(HeartRateSettings setting) {
        // The real-time switch has no setter of its own in this fragment, so it is set only here.
        show(mSwitchRealTimeRate, setting.isRealTimeRate());
        setEnabled(setting.isHighRateRemind());
        setAlert(setting.isScheduleMeasure());
        setThreshold(setting.getHighRateValue());
        setInterval(setting.getScheduleMeasureTime());
    }

    @Override
    public void setEnabled(boolean enabled) {
        show(mSwitchHighRateRemind, enabled);
    }

    @Override
    public void setAlert(boolean alert) {
        show(mSwitchScheduleMeasure, alert);
    }

    @Override
    public void setInterval(int interval) {
        this.interval = interval;
        // The number is followed directly by the minute string, with no space added here.
        mTextScheduleMeasureTime.setText(interval + getString(R.string.minute));
    }

    @Override
    public void setThreshold(int threshold) {
        this.threshold = threshold;
        mTextHighRateValue.setText(String.valueOf(threshold));
    }

    /**
     * Nothing reached the band (it is not connected): the rows go back to what is stored.
     */
    @Override
    public void showSaved() {
        showToastRes(R.string.please_connect_bracelet);
        // Reloading undoes the unsent change through showSettings.
        presenter.loadSettings();
    }

    /**
     * Shows a switch's state without sending it back, then lets a change by the user go out.
     */
    private void show(final SwitchCompat view, boolean checked) {
        view.setOnCheckedChangeListener(null);
        view.setChecked(checked);
        // Creates a new listener on each call, which compares the captured view. Any switch that
        // is neither the real-time nor the high-rate one goes to setScheduleMeasure.
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (view == mSwitchRealTimeRate) {
                    presenter.setRealTimeRate(isChecked);
                } else if (view == mSwitchHighRateRemind) {
                    presenter.setHighRateRemind(isChecked);
                } else {
                    presenter.setScheduleMeasure(isChecked);
                }
            }
        });
    }

    private void pickValue(final int arrayRes, int current, final boolean isThreshold) {
        final String[] values = getResources().getStringArray(arrayRes);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        // The current value is matched as text, so 120 checks the entry "120". A value not in the
        // array gives -1, and then no entry is checked.
        builder.setSingleChoiceItems(values, Arrays.asList(values).indexOf(String.valueOf(current)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Entries must be plain integers, or Integer.valueOf throws
                        // NumberFormatException.
                        int value = Integer.valueOf(values[which]);
                        if (isThreshold) {
                            presenter.setHighRateValue(value);
                        } else {
                            presenter.setScheduleMeasureTime(value);
                        }
                        // The dialog closes at the first choice. The row label changes only when
                        // the presenter answers through setThreshold or setInterval.
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
}
