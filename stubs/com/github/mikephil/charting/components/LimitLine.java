// Stand-in for MPAndroidChart (not served): a plain holder of what the app hands a chart.
package com.github.mikephil.charting.components;

/**
 * A labelled guide line across the chart at one axis value. Its colour and dashes are taken and
 * not kept: nothing is drawn.
 */
public class LimitLine extends ComponentBase {

    public LimitLine(float limit, String label) {
    }

    public void setLineColor(int color) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
