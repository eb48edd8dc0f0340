/*
 * Shows the do-not-disturb switches and schedule times and passes each change to DndPresenter.
 * initView injects and attaches the presenter and asks it to load, and the presenter answers
 * through showSettings, setEnabled and showSaved. Every switch is set through show, which is also
 * the only place the shared onSwitch listener is attached, so no switch sends anything before the
 * first settings arrive.
 */
package com.beltedex.cocoband.device;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.entity.DNDSettings;
import com.beltedex.cocoband.mvp.presenter.DndPresenter;
import com.beltedex.cocoband.mvp.view.DndView;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;

/**
 * Do not disturb: what it silences (messages, the screen, vibration) and whether it keeps a
 * schedule, whose times open DNDScheduleFragment.
 */
public class DNDModeFragment extends BaseFragment implements DndView {

    /**
     * Set by AppComponent.inject in initView; null before that.
     */
    DndPresenter presenter;
    private SwitchCompat mSwitchMessageRemind;
    private SwitchCompat mSwitchScreenRemind;
    private SwitchCompat mSwitchVibrationRemind;
    private SwitchCompat mSwitchScheduled;
    private TextView mTextScheduleTime;

    /**
     * One listener serves all four switches, which it tells apart by identity. Any button other
     * than the three reminder switches is taken as the schedule switch, so a new switch needs its
     * own branch ahead of the else.
     */
    private final CompoundButton.OnCheckedChangeListener onSwitch = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == mSwitchMessageRemind) {
                presenter.setMessageRemind(isChecked);
            } else if (buttonView == mSwitchScreenRemind) {
                presenter.setScreenRemind(isChecked);
            } else if (buttonView == mSwitchVibrationRemind) {
                presenter.setVibrationRemind(isChecked);
            } else {
                presenter.setScheduledStatus(isChecked);
            }
        }
    };

    public static DNDModeFragment newInstance() {
        return new DNDModeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dnd_mode;
    }

    @Override
    protected void initData() {
        setupToolbar(R.string.dnd_mode, (Toolbar) rootView.findViewById(R.id.toolbar));
        mSwitchMessageRemind = (SwitchCompat) rootView.findViewById(R.id.switch_message_remind);
        mSwitchScreenRemind = (SwitchCompat) rootView.findViewById(R.id.switch_screen_remind);
        mSwitchVibrationRemind = (SwitchCompat) rootView.findViewById(R.id.switch_vibration_remind);
        mSwitchScheduled = (SwitchCompat) rootView.findViewById(R.id.switch_scheduled);
        mTextScheduleTime = (TextView) rootView.findViewById(R.id.text_schedule_time);
        rootView.findViewById(R.id.relative_schedule_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(DNDScheduleFragment.newInstance(), "DNDScheduleFragment", true);
            }
        });
    }

    @Override
    protected void initView() {
        // Injection has to come first, because setPresenter and attachView both read the field it
        // fills.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadDndSettings();
    }

    @Override
    public void showSettings(DNDSettings settings) {
        show(mSwitchMessageRemind, settings.getMessageRemindStatus());
        show(mSwitchScreenRemind, settings.getScreenRemindStatus());
        show(mSwitchVibrationRemind, settings.getVibrationRemindStatus());
        setEnabled(settings.getScheduledStatus());
        // Both ends go through the same HH:mm pattern and are joined as start, dash, end, for
        // example 22:00 - 07:00.
        mTextScheduleTime.setText(DateUtils.format("HH:mm", settings.getScheduledStartTime()) + " - "
                + DateUtils.format("HH:mm", settings.getScheduledEndTime()));
    }

    /**
     * The schedule switch (the band's answer to a schedule change).
     */
    @Override
    public void setEnabled(boolean enabled) {
        show(mSwitchScheduled, enabled);
    }

    /**
     * Nothing reached the band (it is not connected): the switches go back to what is stored.
     */
    @Override
    public void showSaved() {
        showToastRes(R.string.please_connect_bracelet);
        // Reloading brings back the stored values through showSettings, which undoes the switch
        // the user just moved.
        presenter.loadDndSettings();
    }

    /**
     * The listener is removed while setChecked runs, so showing a stored value does not call the
     * presenter and send it again. Putting it back lets the next user toggle through.
     */
    private void show(SwitchCompat view, boolean checked) {
        view.setOnCheckedChangeListener(null);
        view.setChecked(checked);
        view.setOnCheckedChangeListener(onSwitch);
    }
}
