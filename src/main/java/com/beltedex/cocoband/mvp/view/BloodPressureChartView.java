/*
 * Callbacks for the blood pressure chart screen: prepare a LineChart, set a title, draw the
 * readings, list the packets, or show an empty state.
 */
package com.beltedex.cocoband.mvp.view;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.SingleBloodPressure;
import com.beltedex.interactivelayer.bean.BloodPressurePacket;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface BloodPressureChartView extends BaseView {

    void setupChart(LineChart chart);

    void showTitle(String title);

    /**
     * High and low arrive as two separate MPAndroidChart Entry series for the same chart; the
     * other lists and the Long max pass through as given.
     */
    void showChart(LineChart chart, ArrayList<Entry> high, ArrayList<Entry> low,
                   List<SingleBloodPressure> single, List<Date> notify, Long max);

    void showReadings(ArrayList<BloodPressurePacket> packets, List<Long> x);

    void showEmpty();

}
