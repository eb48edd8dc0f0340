package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.LastRate;
import com.beltedex.cocoband.mvp.model.entity.LastSleepData;

import java.util.List;

/**
 * Home screen callbacks covering rate, steps, sleep, calories, watch events and loading state.
 */
public interface HomeView extends BaseView {

    void showLastRate(LastRate rate);

    /**
     * The appearance (0 list, 1 box), then the module flags.
     */
    void showLayout(int appearance, int modules);

    void showCalories(int calories);

    void showDistance(float distance);

    void showSyncTime(long syncTime);

    void showSteps(long steps);

    void showLastSleep(LastSleepData sleep);

    void showUnitSystem(int unitSystem);

    void showDeviceName(String name);

    /**
     * The latest blood pressure reading, with its time.
     */
    void showBloodPressure(com.beltedex.watchassistant.BloodPressure post, long time);

    void showWeights(List<com.beltedex.watchassistant.DBWeight> watchList);

    void setSyncEnabled(boolean enabled);

    /**
     * Whether the sync succeeded, with the last sync time.
     */
    void showSyncResult(boolean synced, long time);

    void showMeasureBlood();

    void showLoading();

    void hideLoading();

    void showMeasureGuide();

}
