package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * The sedentary reminder: on or off, the picker for its time (by list index), and the time.
 */
public interface ReminderView extends BaseView {

    void setEnabled(boolean enabled);

    void pickTime(int index);

    void setMinute(int minute);

}
