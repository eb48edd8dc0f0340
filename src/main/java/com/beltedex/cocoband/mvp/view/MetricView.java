package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

/**
 * Callbacks that set metric values by index in int, float or double form.
 */
public interface MetricView extends BaseView {

    void showType(int index);

    void showLabel(String label);

    void showName(String name);

    void showIndex(int index);

    void setIntValue(int index, int value);

    void setFloatValue(int index, float value);

    void setDoubleValue(int index, double value);

    /**
     * Unlike the other setters, this one also takes a length.
     */
    void setValueAt(int len, int index, double value);

    void setDoubleAt(int index, double value);

    void setDoubleFor(int index, double value);

}
