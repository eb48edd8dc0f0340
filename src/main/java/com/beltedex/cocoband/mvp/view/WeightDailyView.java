package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

import java.util.List;

/**
 * Shows the recorded weights, or asks for them again.
 */
public interface WeightDailyView extends BaseView {

    void showWeights(List<com.beltedex.watchassistant.DBWeight> weights);

    /**
     * WeightDailyPresenter calls this after a delete.
     */
    void reloadWeights();

}
