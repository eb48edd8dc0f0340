// Stand-in for MPAndroidChart (not served): a plain holder of what the app hands a chart.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A line series. How its points are joined and its line, circles and fill are drawn is taken and
 * not kept: nothing is drawn.
 */
public class LineDataSet extends DataSet<Entry> {

    /**
     * How the points are joined.
     */
    public enum Mode {
        /**
         * Only mode here; MPAndroidChart also has LINEAR, STEPPED and CUBIC_BEZIER.
         */
        HORIZONTAL_BEZIER
    }

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
    }

    public void setDrawCircles(boolean drawCircles) {
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
    }

    public void setCircleColor(int color) {
    }

    public void setCircleColorHole(int color) {
    }

    public void setLineWidth(float width) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }

    public void setDrawFilled(boolean filled) {
    }
}
