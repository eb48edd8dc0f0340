// Stand-in for MPAndroidChart (not served): a plain holder of what the app hands a chart.
package com.github.mikephil.charting.components;

/**
 * The chart's corner description text.
 */
public class Description extends ComponentBase {
}
