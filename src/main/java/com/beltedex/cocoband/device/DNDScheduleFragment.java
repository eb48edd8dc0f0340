/*
 * Shows the schedule's start and end and lets the user change them. A tap on a time row only asks
 * the presenter, which either opens the matching picker or calls showDisconnected. The last shown
 * times are kept in startTime and endTime so a picker opens at the current value. The picked time
 * goes back to the presenter as minutes of the day.
 */
package com.beltedex.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.DndTimePresenter;
import com.beltedex.cocoband.mvp.view.DndScheduleView;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * The do-not-disturb schedule: its start and end (minutes of the day), each set with a time
 * picker that opens only while the band is connected. The presenter shows the start through
 * showStartTime and the end through showEndTime, opens the start picker through pickStartTime
 * and the end picker through pickEndTime, and asks for the band through showDisconnected.
 */
public class DNDScheduleFragment extends BaseFragment implements DndScheduleView {

    DndTimePresenter presenter;
    private TextView mTextStartTime;
    private TextView mTextEndTime;
    /**
     * Minutes of the day from the last showStartTime. It is 0 until loadTimeRange answers, so a
     * picker opened earlier starts at 00:00.
     */
    private int startTime;
    private int endTime;

    public static DNDScheduleFragment newInstance() {
        return new DNDScheduleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dnd_schedule;
    }

    @Override
    protected void initData() {
        setupToolbar(R.string.dnd_schedule, (Toolbar) rootView.findViewById(R.id.toolbar));
        mTextStartTime = (TextView) rootView.findViewById(R.id.text_start_time);
        mTextEndTime = (TextView) rootView.findViewById(R.id.text_end_time);
        rootView.findViewById(R.id.relative_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestStartTimePicker();
            }
        });
        rootView.findViewById(R.id.relative_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestEndTimePicker();
            }
        });
    }

    @Override
    protected void initView() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadTimeRange();
    }

    @Override
    public void showStartTime(int start) {
        // Cached so pickStartTime reopens at this time.
        startTime = start;
        mTextStartTime.setText(DateUtils.format("HH:mm", start));
    }

    @Override
    public void showEndTime(int end) {
        endTime = end;
        mTextEndTime.setText(DateUtils.format("HH:mm", end));
    }

    @Override
    public void showDisconnected() {
        showToastRes(R.string.please_connect_bracelet);
    }

    @Override
    public void pickStartTime() {
        pickTime(startTime, true);
    }

    @Override
    public void pickEndTime() {
        pickTime(endTime, false);
    }

    /**
     * Splits minutes into the dialog's hour and minute and joins them back when a time is set. For
     * example, 450 opens at 7 and 30, and choosing 07:30 sends 7 * 60 + 30 = 450. Seconds start at
     * 0, and the last argument asks for the 24-hour dial.
     */
    private void pickTime(int minutes, final boolean start) {
        TimePickerDialog picker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                // The captured flag decides which end changes. The labels are not touched here;
                // they change only when the presenter calls showStartTime or showEndTime.
                if (start) {
                    presenter.setStartHour(hourOfDay * 60 + minute);
                } else {
                    presenter.setEndHour(hourOfDay * 60 + minute);
                }
            }
        }, minutes / 60, minutes % 60, 0, true);
        picker.setOkText(getString(R.string.ok));
        picker.setCancelText(getString(R.string.cancel));
        picker.show(activity.getFragmentManager(), "TimePicker");
    }
}
