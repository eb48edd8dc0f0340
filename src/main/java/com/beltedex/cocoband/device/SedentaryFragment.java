/*
 * Screen for the band's sedentary reminder: a switch turns the reminder on or off, and a tappable
 * row opens a list of reminder intervals in minutes. initView injects and attaches the presenter,
 * then asks it to load the saved on/off state and interval, which come back through setEnabled and
 * setMinute. Changes go the other way: the switch calls setSedentaryEnabled and the picker calls
 * setSedentaryMinutes, while the fragment updates its own views to match.
 */
package com.beltedex.cocoband.device;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.SedentaryPresenter;
import com.beltedex.cocoband.mvp.view.ReminderView;
import com.beltedex.watchassistant.R;

public class SedentaryFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, ReminderView {
    SedentaryPresenter presenter;
    @BindView(R.id.frame_time_settings)
    FrameLayout frameTimeSettings;
    @BindView(R.id.text_remind_time_title)
    TextView textRemindTimeTitle;
    @BindView(R.id.text_remind_time)
    TextView textRemindTime;
    @BindView(R.id.switch_sedentary)
    SwitchCompat switchSedentary;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindString(R.string.sedentary_remind)
    String toolbarTitle;
    @BindString(R.string.minute)
    String minute;

    public static SedentaryFragment newInstance() {
        return new SedentaryFragment();
    }

    @OnClick(R.id.frame_time_settings)
    public void onViewClick(View view) {
        // The presenter gets the displayed text, the number followed by the minute string, not a
        // bare number.
        presenter.pickSedentaryTime(textRemindTime.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_band_sedentary;
    }

    @Override
    protected void initView() {
        // Injection must come first, because presenter is null until then. The loads come last so
        // their answers reach an attached view.
        AppComponent.getInstance().inject(this);
        presenter.attachView(this);
        setPresenter(presenter);
        presenter.loadSedentaryEnabled();
        presenter.loadSedentaryTime();
    }

    @Override
    protected void initData() {
        setupToolbar(mToolbar, toolbarTitle);
    }

    @Override
    public void setEnabled(boolean enable) {
        setTimeSettingsEnabled(enable);
        // The listener is attached only after setChecked, so the state set here is not reported
        // back to the presenter as a user change.
        switchSedentary.setOnCheckedChangeListener(this);

    }

    @Override
    public void setMinute(int minute) {
        // The number is joined straight to the minute string with no separator, so any space must
        // be part of that string.
        textRemindTime.setText(minute + this.minute);
    }

    private void setTimeSettingsEnabled(boolean enabled) {
        if (enabled) {
            switchSedentary.setChecked(true);
            frameTimeSettings.setClickable(true);
            textRemindTimeTitle.setEnabled(true);
            textRemindTime.setEnabled(true);
        } else {
            switchSedentary.setChecked(false);
            frameTimeSettings.setClickable(false);
            textRemindTimeTitle.setEnabled(false);
            textRemindTime.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The presenter is told first. The row is then made clickable or not, so an interval can
        // be picked only while the reminder is on.
        presenter.setSedentaryEnabled(isChecked);
        if (isChecked) { // Sedentary on
            frameTimeSettings.setClickable(true);
            textRemindTimeTitle.setEnabled(true);
            textRemindTime.setEnabled(true);
        } else { // Sedentary off
            frameTimeSettings.setClickable(false);
            textRemindTimeTitle.setEnabled(false);
            textRemindTime.setEnabled(false);
        }
    }

    // Shows the reminder interval picker with the given item checked
    @Override
    public void pickTime(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        builder.setSingleChoiceItems(R.array.sedentary_time, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each entry of sedentary_time must be a plain integer. The chosen text is parsed,
                // saved through the presenter and shown, and a non-numeric entry would throw
                // NumberFormatException here.
                int minute = Integer.valueOf(getResources().getStringArray(R.array.sedentary_time)[which]);
                presenter.setSedentaryMinutes(minute);
                textRemindTime.setText(minute + SedentaryFragment.this.minute);
                // The dialog closes as soon as an item is picked, because this single-choice list
                // has no confirm button.
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
