// Stand-in for MPAndroidChart (not served): a plain holder of what the app hands a chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis. It keeps its label formatter, which turns an x value into the label drawn under it;
 * its range, labels, lines and guide lines are taken and not kept: nothing is drawn.
 */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter formatter;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }

    public void setLabelCount(int count) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Null until one is set, unlike MPAndroidChart, which hands out a default formatter.
     */
    public IAxisValueFormatter getValueFormatter() {
        return formatter;
    }

    public void setGranularity(float granularity) {
    }

    public void setAxisLineColor(int color) {
    }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
    }

    public void addLimitLine(LimitLine line) {
    }
}
