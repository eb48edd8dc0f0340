/*
 * Sleep chart screen in three modes, one day, a range of days and an average; each mode has a text
 * call and a chart call.
 */
package com.beltedex.cocoband.mvp.view;

import com.github.mikephil.charting.charts.BarChart;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.DaySleepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.beltedex.cocoband.widget.widget.SleepBarChart;

public interface SleepChartView extends BaseView {

    void showDaySleep(DaySleepInfo info);

    /**
     * The day chart is the app's SleepBarChart; the range and average charts take a plain
     * BarChart.
     */
    void showDayChart(DaySleepInfo info, SleepBarChart chart);

    void showRangeSleep(MultiDaySleepInfo data);

    void showRangeChart(MultiDaySleepInfo info, BarChart chart);

    void showAverageSleep(MultiDaySleepInfo info);

    void showAverageChart(MultiDaySleepInfo info, BarChart chart);

}
