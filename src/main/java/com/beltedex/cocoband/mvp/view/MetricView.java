package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * The goal screen: the walk, sleep or weight goal, the weight input, and saving the goals.
 */
public interface MetricView extends BaseView {

    void showSaveResult(int messageId);

    void setWeightInput(String weight);

    void setupSeekBar(String goalName);

    void showWalkTarget(int steps);

    void saveWeightTarget(int walkTarget, int sleepTarget);

    void showSleepTarget(int minutes, float hours);

    void showWeightTarget(int unit, double weight);

    /**
     * The walk, sleep and weight goals, in that order.
     */
    void saveTargets(int walkTarget, int sleepTarget, double weightTarget);

    void saveWalkTarget(int sleepTarget, double weightTarget);

    void saveSleepTarget(int walkTarget, double weightTarget);

}
