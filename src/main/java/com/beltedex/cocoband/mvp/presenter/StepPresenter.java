/*
 * Loads step data from DataManager for one day, for the days of a week or for the weeks of a
 * month, and hands it to StepChartView as text or as a bar chart. Each load queries DataManager on
 * its own, so a chart load and a text load for the same time make two separate queries.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.github.mikephil.charting.charts.BarChart;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.entity.DayStepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.beltedex.cocoband.mvp.view.StepChartView;

/**
 * Passes step data to the view, and does nothing visible once detachView() has cleared the view.
 */
public class StepPresenter extends BasePresenter {

    private StepChartView view;

    public void attachView(BaseView view) {
        this.view = (StepChartView) view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void loadDayStepNodeChart(long time, BarChart barChart) {
        DayStepInfo steps = DataManager.getInstance().getDayStepInfo(time);
        // A day with no stored record draws nothing, and the chart is only given the record's node
        // list.
        if (view != null && steps != null) {
            view.showStepChart(steps.getNodeInfoList(), barChart);
        }
    }

    public void loadDayStep(long time) {
        DayStepInfo steps = DataManager.getInstance().getDayStepInfo(time);
        // The unit comes from the profile in the weight package's DataManager, not the step
        // DataManager, and it is read even when a record exists.
        int unit = com.beltedex.cocoband.mvp.model.weight.DataManager.getInstance().getUserProfile().getUnit();
        // A missing record becomes an empty DayStepInfo carrying the requested time and the
        // profile's unit, so showDaySteps never receives null.
        if (steps == null) {
            steps = new DayStepInfo();
            steps.setDate(time);
            steps.setUnit(unit);
        }
        if (view != null) {
            view.showDaySteps(steps);
        }
    }

    public void loadMultiDayStepChart(long time, BarChart barChart) {
        MultiDayStepInfo steps = DataManager.getInstance().getStepInfoForDays(time);
        if (view != null) {
            view.showRangeChart(steps, barChart);
        }
    }

    public void loadMultiDayStepTrendChart(long time, BarChart barChart) {
        // Trend loads use getStepInfoForWeeks and range loads use getStepInfoForDays. Neither
        // multi-day result is checked for null before it reaches the view.
        MultiDayStepInfo weeks = DataManager.getInstance().getStepInfoForWeeks(time);
        if (view != null) {
            view.showAverageChart(weeks, barChart);
        }
    }

    /**
     * Range loads (week tab) use the days of a week and trend loads (month tab) the weeks of a
     * month.
     */
    public void loadMultiDayStep(long time) {
        MultiDayStepInfo steps = DataManager.getInstance().getStepInfoForDays(time);
        if (view != null) {
            view.showRangeSteps(steps);
        }
    }

    public void loadMultiDayStepTrend(long time) {
        MultiDayStepInfo weeks = DataManager.getInstance().getStepInfoForWeeks(time);
        if (view != null) {
            view.showAverageSteps(weeks);
        }
    }

}
