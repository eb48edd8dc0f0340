package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks for blood pressure readings, their counts and the loading and saving state.
 */
public interface MeasureBloodView extends BaseView {

    /**
     * The newest record's time, then its high and low pressure.
     */
    void showLastRecord(String time, int... pressures);

    /**
     * The finished reading's icon, advice text and colour, and its level (1 to 6).
     */
    void showReading(int iconId, int recommendId, int color, int level);

    /**
     * The same packets as showReadingsWithTimes, but without the times.
     */
    void showReadings(ArrayList<BloodPressurePacket> packets);

    /**
     * Each packet is shown with a time taken from the list passed alongside it.
     */
    void showReadingsWithTimes(ArrayList<BloodPressurePacket> packets, List<Long> times);

    void showCount(int count);

    void showDisconnected();

    void showSyncing();

    void showMeasuring();

    void showMeasureTip();

    void showNoRecord();

    void showMeasureStopped();

}
