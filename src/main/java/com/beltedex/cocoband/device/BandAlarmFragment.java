/*
 * Shows three band alarms, each as a time, a weekday summary and an on/off switch, and sends edits
 * to the device through DeviceConfigPresenter. The presenter hands stored alarms to
 * showFirstAlarm, showSecondAlarm and showThirdAlarm, which copy them into per-alarm hour, minute
 * and day-mask fields. Tapping a row opens a time picker and then a weekday dialog; confirming it
 * calls saveAlarm, stores the new values in that alarm's fields and refreshes its text. A switch
 * sends that alarm's current stored values with its new on/off state. Days are a 7-bit mask, bit 0
 * Sunday through bit 6 Saturday, shared by the dialog, its listener and the formatter.
 */
package com.beltedex.cocoband.device;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.DeviceConfigPresenter;
import com.beltedex.cocoband.mvp.view.BandAlarmView;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public class BandAlarmFragment extends BaseFragment implements BandAlarmView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.text_first_time)
    TextView textFirstTime;
    @BindView(R.id.text_first_week)
    TextView textFirstWeek;
    @BindView(R.id.switch_first)
    SwitchCompat switchFirst;
    @BindView(R.id.relative_first_alarm)
    RelativeLayout relativeFirstAlarm;
    @BindView(R.id.text_second_time)
    TextView textSecondTime;
    @BindView(R.id.text_second_week)
    TextView textSecondWeek;
    @BindView(R.id.switch_second)
    SwitchCompat switchSecond;
    @BindView(R.id.relative_second_alarm)
    RelativeLayout relativeSecondAlarm;
    @BindView(R.id.text_third_time)
    TextView textThirdTime;
    @BindView(R.id.text_third_week)
    TextView textThirdWeek;
    @BindView(R.id.switch_third)
    SwitchCompat switchThird;
    @BindView(R.id.relative_third_alarm)
    RelativeLayout relativeThirdAlarm;

    @BindColor(R.color.firebrick)
    int appbarColor;
    @BindString(R.string.band_alarm)
    String fragmentTitle;
    @BindString(R.string.everyday)
    String everyday;
    @BindString(R.string.sunday)
    String sunday;
    @BindString(R.string.monday)
    String monday;
    @BindString(R.string.tuesday)
    String tuesday;
    @BindString(R.string.wednesday)
    String wednesday;
    @BindString(R.string.thursday)
    String thursday;
    @BindString(R.string.friday)
    String friday;
    @BindString(R.string.saturday)
    String saturday;
    @BindString(R.string.ok)
    String ok;
    @BindString(R.string.cancel)
    String cancel;


    /**
     * Last known state of alarm 1, set by showFirstAlarm or by a confirmed edit; the switch
     * listener and the row's picker both read these, so they must stay in step with the text
     * shown.
     */
    private int firstAlarmHour;
    private int firstAlarmMinute;
    private byte firstAlarmDays;

    /**
     * Alarm 2 state, kept the same way as the alarm 1 fields.
     */
    private int secondAlarmHour;
    private int secondAlarmMinute;
    private byte secondAlarmDays;

    /**
     * Alarm 3 state, kept the same way as the alarm 1 fields.
     */
    private int thirdAlarmHour;
    private int thirdAlarmMinute;
    private byte thirdAlarmDays;

    /**
     * Written by the time picker callback; the weekday dialog itself gets the hour and minute as
     * arguments.
     */
    private int pickedHour;
    private int pickedMinute;
    /**
     * Day mask of the open weekday dialog: seeded with the alarm's old mask in showWeekDaysDialog
     * and overwritten by WeekdayChoiceListener on each tick, so OK with no changes keeps the old
     * days.
     */
    private byte pendingWeekDays;

    /**
     * Filled by AppComponent.inject in initView; null until then.
     */
    DeviceConfigPresenter presenter;

    public static BandAlarmFragment newInstance() {
        return new BandAlarmFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_band_alarm;
    }

    @Override
    protected void initView() {
        // Injection must come first because the next lines use presenter; attachView runs before
        // loadSettings so the presenter already holds this view when asked to load.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadSettings();
    }

    @Override
    protected void initData() {
        setupToolbar(mToolbar, fragmentTitle);
    }

    /**
     * Opens the picker seeded with alarm 1's stored values; the ids 1 to 3 given to showTimePicker
     * select the alarm all the way through to saving.
     */
    @OnClick(R.id.relative_first_alarm)
    void setFirstAlarmTime() {
        showTimePicker(1, firstAlarmHour, firstAlarmMinute, firstAlarmDays);
    }

    @OnClick(R.id.relative_second_alarm)
    void setSecondAlarmTime() {
        showTimePicker(2, secondAlarmHour, secondAlarmMinute, secondAlarmDays);
    }

    @OnClick(R.id.relative_third_alarm)
    void setThirdAlarmTime() {
        showTimePicker(3, thirdAlarmHour, thirdAlarmMinute, thirdAlarmDays);
    }


    // 127 means all seven day bits are set
    private void updateFirstAlarmText(int hour, int minute, byte days) {
        // Minutes since midnight are what DateUtils.format receives, e.g. 7:05 gives 7 * 60 + 5 =
        // 425.
        int totalMinute = hour * 60 + minute;
        textFirstTime.setText(DateUtils.format("HH:mm", totalMinute));
        if (days == 127) {
            textFirstWeek.setText(everyday);
        } else {
            textFirstWeek.setText(formatWeekDays(days));
        }
    }

    private void updateSecondAlarmText(int hour, int minute, byte days) {
        int totalMinute = hour * 60 + minute;
        textSecondTime.setText(DateUtils.format("HH:mm", totalMinute));
        if (days == 127) {
            textSecondWeek.setText(everyday);
        } else {
            textSecondWeek.setText(formatWeekDays(days));
        }
    }

    private void updateThirdAlarmText(int hour, int minute, byte days) {
        int totalMinute = hour * 60 + minute;
        textThirdTime.setText(DateUtils.format("HH:mm", totalMinute));
        if (days == 127) {
            textThirdWeek.setText(everyday);
        } else {
            textThirdWeek.setText(formatWeekDays(days));
        }
    }

    // Bit 0 is Sunday, bit 6 is Saturday
    private String formatWeekDays(byte days) {
        // Each mask keeps one bit; these locals shadow the day-name fields, hence this.monday and
        // the like below.
        int monday = days & 2;
        int tuesday = days & 4;
        int wednesday = days & 8;
        int thursday = days & 0x10;
        int friday = days & 0x20;
        int saturday = days & 0x40;


        // Example: days 0x2A (bits 1, 3 and 5) appends the Monday, Wednesday and Friday names,
        // each followed by a space.
        StringBuffer buffer = new StringBuffer();
        if ((days & 1) != 0) {
            buffer.append(sunday).append(" ");
        }
        if (monday != 0) {
            buffer.append(this.monday).append(" ");
        }
        if (tuesday != 0) {
            buffer.append(this.tuesday).append(" ");
        }
        if (wednesday != 0) {
            buffer.append(this.wednesday).append(" ");
        }
        if (thursday != 0) {
            buffer.append(this.thursday).append(" ");
        }
        if (friday != 0) {
            buffer.append(this.friday).append(" ");
        }
        if (saturday != 0) {
            buffer.append(this.saturday).append(" ");
        }

        // trim drops the trailing space; a mask of 0 gives an empty string.
        return buffer.toString().trim();
    }

    /**
     * Indices outside 1 to 3 change nothing. A disabled row also stops taking clicks, so the
     * picker cannot open for an alarm that is off.
     */
    private void setAlarmRowEnabled(int index, boolean enabled) {
        switch (index) {
            case 1:
                relativeFirstAlarm.setEnabled(enabled);
                relativeFirstAlarm.setClickable(enabled);
                break;
            case 2:
                relativeSecondAlarm.setEnabled(enabled);
                relativeSecondAlarm.setClickable(enabled);
                break;
            case 3:
                relativeThirdAlarm.setEnabled(enabled);
                relativeThirdAlarm.setClickable(enabled);
                break;
        }
    }

    /**
     * Updates the row first, then hands the full alarm to the presenter; the stored fields are not
     * changed here, so callers store new values themselves.
     */
    private void saveAlarm(int index, byte weekDays, int hour, int minute, boolean enabled) {
        setAlarmRowEnabled(index, enabled);
        presenter.sendDeviceSettings(index, hour, minute, weekDays, enabled);
    }

    private void showTimePicker(final int id, int hour, int minute, final byte days) {

        // Arguments after the listener are the start hour, minute, second 0 and 24-hour mode.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minuteOfHour, int second) {
                        // Cancelling the picker skips this callback, so nothing changes and no
                        // weekday dialog opens.
                        pickedHour = hourOfDay;
                        pickedMinute = minuteOfHour;
                        // days is the alarm's stored mask, captured when the picker was opened.
                        showWeekDaysDialog(id, pickedHour, pickedMinute, days);
                    }
                },
                hour, minute, 0, true);
        timePickerDialog.setAccentColor(appbarColor);
        timePickerDialog.setCancelText(cancel);
        timePickerDialog.setOkText(ok);
        timePickerDialog.setThemeDark(false);
        timePickerDialog.show(activity.getFragmentManager(), "TimePicker");
    }

    private void showWeekDaysDialog(final int id, final int hour, final int minute, byte days) {
        // Reset before the dialog shows so an OK with no ticks sends the original mask, not one
        // left over from an earlier dialog.
        pendingWeekDays = days;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        // Items run Sunday to Saturday in bit order, so item i is bit i both in toWeekDayFlags and
        // in WeekdayChoiceListener.
        builder.setMultiChoiceItems(
                new String[]{sunday, monday, tuesday, wednesday,
                        thursday, friday, saturday},
                toWeekDayFlags(days),
                new WeekdayChoiceListener(days));
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {  //确认同步按钮
                // Confirming sends the alarm as enabled and re-enables its row, then updates the
                // matching fields and text; e.g. id 2 at 06:30 with mask 0x3E (Monday to Friday)
                // sets secondAlarmHour 6, secondAlarmMinute 30 and secondAlarmDays 0x3E.
                saveAlarm(id, pendingWeekDays, hour, minute, true);
                switch (id) {
                    case 1:
                        firstAlarmHour = hour;
                        firstAlarmMinute = minute;
                        firstAlarmDays = pendingWeekDays;
                        updateFirstAlarmText(hour, minute, pendingWeekDays);
                        break;
                    case 2:
                        secondAlarmHour = hour;
                        secondAlarmMinute = minute;
                        secondAlarmDays = pendingWeekDays;
                        updateSecondAlarmText(hour, minute, pendingWeekDays);
                        break;
                    case 3:
                        thirdAlarmHour = hour;
                        thirdAlarmMinute = minute;
                        thirdAlarmDays = pendingWeekDays;
                        updateThirdAlarmText(hour, minute, pendingWeekDays);
                        break;
                }
            }
        });
        // Cancel has no listener: nothing is sent, and pendingWeekDays is reset when the next
        // dialog opens.
        builder.setNegativeButton(cancel, null);
        builder.create().show();
    }

    /**
     * Element i is true when bit i is set, e.g. 0x41 checks Sunday and Saturday.
     */
    private boolean[] toWeekDayFlags(byte days) {
        return new boolean[]{
                (days & 1) != 0,
                (days & 2) != 0,
                (days & 4) != 0,
                (days & 8) != 0,
                (days & 0x10) != 0,
                (days & 0x20) != 0,
                (days & 0x40) != 0};
    }

    @Override
    public void showFirstAlarm(boolean state, int hour, int minute, final byte days) {
        // Fields are stored before the listener is built so a toggle sends the loaded values.
        firstAlarmHour = hour;
        firstAlarmMinute = minute;
        firstAlarmDays = days;
        // The listener is attached only after setChecked, so on the first call this programmatic
        // check sends nothing to the device.
        switchFirst.setChecked(state);
        relativeFirstAlarm.setEnabled(state);
        relativeFirstAlarm.setClickable(state);
        updateFirstAlarmText(hour, minute, days);
        switchFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the fields at toggle time, so a later confirmed edit is what gets sent.
                saveAlarm(1, firstAlarmDays, firstAlarmHour, firstAlarmMinute, isChecked);
            }
        });
    }

    /**
     * Same as showFirstAlarm, for alarm 2.
     */
    @Override
    public void showSecondAlarm(boolean state, int hour, int minute, final byte days) {
        secondAlarmHour = hour;
        secondAlarmMinute = minute;
        secondAlarmDays = days;
        switchSecond.setChecked(state);
        relativeSecondAlarm.setEnabled(state);
        relativeSecondAlarm.setClickable(state);
        updateSecondAlarmText(hour, minute, days);
        switchSecond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveAlarm(2, secondAlarmDays, secondAlarmHour, secondAlarmMinute, isChecked);
            }
        });
    }

    /**
     * Same as showFirstAlarm, for alarm 3.
     */
    @Override
    public void showThirdAlarm(boolean state, int hour, int minute, final byte days) {
        thirdAlarmHour = hour;
        thirdAlarmMinute = minute;
        thirdAlarmDays = days;
        switchThird.setChecked(state);
        relativeThirdAlarm.setEnabled(state);
        relativeThirdAlarm.setClickable(state);
        updateThirdAlarmText(hour, minute, days);
        switchThird.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveAlarm(3, thirdAlarmDays, thirdAlarmHour, thirdAlarmMinute, isChecked);
            }
        });
    }

    @Override
    public void showDisconnected() {
        // Only a toast; nothing is rolled back here, so the rows keep what the user entered.
        showToastRes(R.string.please_connect_bracelet);
    }

    @Override
    public void showSaved() {
        showToastRes(R.string.set_device_clock_success);
    }

    /**
     * Tracks ticks in the weekday dialog as a mask and mirrors each change into pendingWeekDays.
     */
    private class WeekdayChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
        int selectedDays = 0;

        WeekdayChoiceListener(int weekdays) {
            // Seeded with the alarm's mask (the byte widened to int) so ticking and unticking
            // start from the stored days.
            this.selectedDays = weekdays;
        }

        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            // Item which sets or clears bit which; e.g. with mask 0x3E, unticking item 5 (Friday)
            // gives 0x3E & ~0x20 = 0x1E.
            switch (which) {
                case 0:
                    selectedDays = isChecked ? selectedDays | 1 : selectedDays & ~1;
                    break;
                case 1:
                    selectedDays = isChecked ? selectedDays | 2 : selectedDays & ~2;
                    break;
                case 2:
                    selectedDays = isChecked ? selectedDays | 4 : selectedDays & ~4;
                    break;
                case 3:
                    selectedDays = isChecked ? selectedDays | 8 : selectedDays & ~8;
                    break;
                case 4:
                    selectedDays = isChecked ? selectedDays | 0x10 : selectedDays & ~0x10;
                    break;
                case 5:
                    selectedDays = isChecked ? selectedDays | 0x20 : selectedDays & ~0x20;
                    break;
                case 6:
                    selectedDays = isChecked ? selectedDays | 0x40 : selectedDays & ~0x40;
                    break;
            }

            // Only bits up to 0x40 are ever set, so the cast keeps the mask intact; the OK button
            // reads this value.
            pendingWeekDays = (byte) selectedDays;
        }
    }
}
