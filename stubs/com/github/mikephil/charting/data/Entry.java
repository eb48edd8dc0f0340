// Stand-in for MPAndroidChart (not served): a plain holder of what the app hands a chart.
package com.github.mikephil.charting.data;

/**
 * One point of a series: its x value (its y value is taken and not kept: nothing is drawn).
 */
public class Entry {

    private final float x;

    public Entry(float x, float y) {
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public void setY(float y) {
    }
}
