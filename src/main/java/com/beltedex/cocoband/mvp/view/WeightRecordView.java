package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Recording a weight: the user's unit (0 kg, else lb), and the saved weight.
 */
public interface WeightRecordView extends BaseView {

    void showUnit(int unit);

    /**
     * Called after the weight is stored.
     */
    void showSaved();

}
