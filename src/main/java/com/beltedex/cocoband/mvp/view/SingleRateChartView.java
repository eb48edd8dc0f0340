/*
 * Shows a rate with its min and max, and draws SingleRate points into a given LineChart.
 */
package com.beltedex.cocoband.mvp.view;

import com.github.mikephil.charting.charts.LineChart;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.SingleRate;

import java.util.List;

public interface SingleRateChartView extends BaseView {

    void showRate(int rate, int min, int max);

    void showChart(List<SingleRate> single, LineChart chart);

}
