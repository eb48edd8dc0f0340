package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Sets a reminder on or off and its hour and minute as separate values.
 */
public interface ReminderView extends BaseView {

    void setEnabled(boolean enabled);

    void setHour(int hour);

    void setMinute(int minute);

}
