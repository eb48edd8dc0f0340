package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Callbacks for data read from the device, split into sample, summary and detail stages.
 */
public interface DeviceDataView extends BaseView {

    void showSample(boolean syncsleep, int totalStep, int totalSleep, byte sleepmode);

    /**
     * The flag tells the view whether currentdate starts a new date.
     */
    void showSummary(boolean bnewdate, int currentdate, int totalSteps, byte mode);

    void showDetail(boolean synsleep, int totalStep, int totalSleep, byte sleepmode);

    /**
     * Called when there is no device data to show.
     */
    void showEmpty();

    void showError();

}
