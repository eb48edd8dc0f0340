// Stand-in for MPAndroidChart (not served): a plain holder of what the app hands a chart.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis. Where its labels go is taken and not kept: nothing is drawn.
 */
public class XAxis extends AxisBase {

    /**
     * Where the labels are drawn.
     */
    public enum XAxisPosition {
        /**
         * Only value here; MPAndroidChart also has TOP, BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
         */
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
