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
     * The range arrives as a low bound followed by a high bound.
     */
    void showRange(int low, int high);

    void showSteps(int steps);

    void showScore(float score);

    void showDuration(long duration);

    void showTime(long time);

    void showLastSleep(LastSleepData sleep);

    void showCalories(int calories);

    void showMessage(String message);

    /**
     * A watch event is passed together with its time as a long.
     */
    void showWatchEvent(com.beltedex.watchassistant.BloodPressure post, long time);

    void showWatchItems(List<com.beltedex.watchassistant.DBWeight> watchList);

    void setEnabled(boolean enabled);

    /**
     * Like setEnabled, but also carries the time the change applies to.
     */
    void setEnabledAt(boolean enabled, long time);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showRefresh();

}
