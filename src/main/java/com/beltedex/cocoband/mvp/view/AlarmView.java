package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Shows an alarm time held as a single int.
 */
public interface AlarmView extends BaseView {

    void showAlarmTime(int time);

}
