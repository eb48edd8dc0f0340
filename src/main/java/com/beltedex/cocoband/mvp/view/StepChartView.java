/*
 * Step chart screen in three modes, one day, a range of days and an average; each mode has a text
 * call and a chart call.
 */
package com.beltedex.cocoband.mvp.view;

import com.github.mikephil.charting.charts.BarChart;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.DayStepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.beltedex.cocoband.mvp.model.entity.StepInfo;

import java.util.List;

public interface StepChartView extends BaseView {

    void showDaySteps(DayStepInfo info);

    /**
     * Unlike showDaySteps, the day chart takes a List of StepInfo rather than the DayStepInfo.
     */
    void showStepChart(List<StepInfo> info, BarChart chart);

    void showRangeSteps(MultiDayStepInfo info);

    void showRangeChart(MultiDayStepInfo info, BarChart chart);

    void showAverageSteps(MultiDayStepInfo info);

    void showAverageChart(MultiDayStepInfo info, BarChart chart);

}
