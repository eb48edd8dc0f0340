// Stand-in for MPAndroidChart (not served): a plain holder of what the app hands a chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis. Its range, labels, lines, guide lines and label formatter are taken and not kept:
 * nothing is drawn.
 */
public abstract class AxisBase extends ComponentBase {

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
