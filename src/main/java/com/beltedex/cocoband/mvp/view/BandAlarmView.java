package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * The band's three alarms: each one's state, the call for the band, and the saved alarm.
 */
public interface BandAlarmView extends BaseView {

    /**
     * Hour and minute come as separate ints, while the days are packed into one byte. The other
     * two alarms take the same four values.
     */
    void showFirstAlarm(boolean enabled, int hour, int minute, byte days);

    /**
     * The second alarm, as showFirstAlarm.
     */
    void showSecondAlarm(boolean enabled, int hour, int minute, byte days);

    void showThirdAlarm(boolean enabled, int hour, int minute, byte days);

    /**
     * The band is not connected.
     */
    void showDisconnected();

    void showSaved();

}
