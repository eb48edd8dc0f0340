package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

import java.util.List;

/**
 * Callbacks for a goal screen: title, unit, goal value, days and progress.
 */
public interface GoalView extends BaseView {

    void showTitle(String title);

    void showUnit(String unit);

    void showGoal(float goal);

    /**
     * The days arrive as a list of Integer values.
     */
    void showDays(List<Integer> days);

    void showProgress(float progress);

    void showLoading();

    void hideLoading();

}
