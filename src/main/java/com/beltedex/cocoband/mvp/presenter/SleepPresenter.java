package com.beltedex.cocoband.mvp.presenter;

import com.github.mikephil.charting.charts.BarChart;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.entity.DaySleepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.beltedex.cocoband.mvp.view.SleepChartView;
import com.beltedex.cocoband.widget.widget.SleepBarChart;

/**
 * Passes sleep data from DataManager to the view. After detachView() clears the view, loads still query
 * the data but show nothing.
 */
public class SleepPresenter extends BasePresenter {

    private SleepChartView view;

    public void attachView(BaseView view) {
        this.view = (SleepChartView) view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * The DaySleepInfo is passed through even when it is null.
     */
    public void loadDaySleep(long time) {
        DaySleepInfo sleep = DataManager.getInstance().getDaySleepInfo(time);
        if (view != null) {
            view.showDaySleep(sleep);
        }
    }

    public void loadDaySleepChart(long time, SleepBarChart sleepBarChart) {
        DaySleepInfo sleep = DataManager.getInstance().getDaySleepInfo(time);
        if (view != null) {
            view.showDayChart(sleep, sleepBarChart);
        }
    }

    /**
     * The range loads (week tab) use the days of a week, the trend loads (month tab) the weeks of
     * a month, as StepPresenter does.
     */
    public void loadMultiDaySleep(long time) {
        MultiDaySleepInfo sleep = DataManager.getInstance().getSleepInfoForDays(time);
        if (view != null) {
            view.showRangeSleep(sleep);
        }
    }

    public void loadMultiDaySleepChart(long time, BarChart barChart) {
        MultiDaySleepInfo sleep = DataManager.getInstance().getSleepInfoForDays(time);
        if (view != null) {
            view.showRangeChart(sleep, barChart);
        }
    }

    public void loadMultiDaySleepTrend(long time) {
        MultiDaySleepInfo sleep = DataManager.getInstance().getSleepInfoForWeeks(time);
        if (view != null) {
            view.showAverageSleep(sleep);
        }
    }

    public void loadMultiDaySleepTrendChart(long time, BarChart barChart) {
        MultiDaySleepInfo sleep = DataManager.getInstance().getSleepInfoForWeeks(time);
        if (view != null) {
            view.showAverageChart(sleep, barChart);
        }
    }
}
