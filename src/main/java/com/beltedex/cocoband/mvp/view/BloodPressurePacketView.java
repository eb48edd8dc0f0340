package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks for blood pressure readings, their counts and the loading and saving state.
 */
public interface BloodPressurePacketView extends BaseView {

    /**
     * Takes a name plus any number of int keys, including none.
     */
    void showTags(String name, int... keys);

    /**
     * The view receives total, valid and last counts together with a progress value.
     */
    void showReading(int total, int valid, int last, int progress);

    void showReadings(ArrayList<BloodPressurePacket> packets);

    /**
     * Each packet is shown with a time taken from the list passed alongside it.
     */
    void showReadingsWithTimes(ArrayList<BloodPressurePacket> packets, List<Long> times);

    void showCount(int count);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showSaved();

    void showFailure();

    void showRetry();

}
