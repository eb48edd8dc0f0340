/*
 * Loads SingleRate records for a given time from DataManager and hands them to a
 * SingleRateChartView, either drawn into a LineChart or reduced to max, average and min figures.
 * Both load methods skip the view call once detachView() has cleared it.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.github.mikephil.charting.charts.LineChart;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.entity.SingleRate;
import com.beltedex.cocoband.mvp.view.SingleRateChartView;

import java.util.List;

public class ChartPresenter extends BasePresenter {

    private SingleRateChartView view;


    public void attachView(BaseView baseView) {
        view = (SingleRateChartView) baseView;
    }

    @Override
    public void detachView() {
        view = null;
    }


    public void loadRateChart(long time, LineChart mLineChart) {
        List<SingleRate> mSingleRates = DataManager.getInstance().getSingleRates(time);

        if (view != null) {
            view.showChart(mSingleRates, mLineChart);
        }

    }

    /**
     * Rates 70, 90, 80 give max 90, min 70 and avg 240 / 3 = 80 by integer division; an empty list
     * reports 0, 0, 0.
     */
    public void loadRateStats(long time) {
        List<SingleRate> mSingleRates = DataManager.getInstance().getSingleRates(time);
        int max = 0;
        int min = 0;
        int avg = 0;
        for (SingleRate singleRate : mSingleRates) {
            int value = singleRate.getRate();
            avg += value;

            if (max < value) {
                max = value;
            }

            // A min of 0 means "not yet set", so the first value seeds it.
            if (min == 0 || min > value) {
                min = value;
            }

        }

        if (!mSingleRates.isEmpty()) {
            avg = avg / mSingleRates.size();
        }

        if (view != null) {
            view.showRate(max, avg, min);
        }
    }


}
