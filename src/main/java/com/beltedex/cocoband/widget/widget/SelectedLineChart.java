/*
 * Plots a list of ChartEntry values as a polyline scaled between their minimum and maximum, with
 * each label centred under its point and the selected point drawn larger. setData replaces the
 * list and selects the last point without telling the listener. On a tap's ACTION_UP the point
 * with the closest x is chosen and passed to select, which does notify. Drawing and touch both use
 * xOf for point positions, so taps match what is drawn.
 */
package com.beltedex.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through labelled values where one point is selected: the last one when data is set, or
 * the one nearest a tap, which the listener hears about. Without values it shows its empty text.
 */
public class SelectedLineChart extends View {

    /**
     * One point: its value and the label under it.
     */
    public static class ChartEntry {
        private float value;
        private String label;

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    public interface OnSelectedPositionChangedListener {
        void onSelectedPositionChanged(int selectedPosition);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setData swaps null for an empty list. The list passed in is stored as it
     * is, so later changes to it appear on the next draw.
     */
    private List<ChartEntry> entries = new ArrayList<>();
    private String emptyText = "";
    /**
     * -1 means nothing is selected. After setData it stays -1 only while the list is empty.
     */
    private int selectedPosition = -1;
    private OnSelectedPositionChangedListener listener;

    public SelectedLineChart(Context context) {
        this(context, null);
    }

    public SelectedLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        linePaint.setColor(0xFFFFB400);
        pointPaint.setColor(0xFFFFB400);
        textPaint.setColor(0xFFC8C8C8);
        textPaint.setTextSize(28f);
    }

    public void setEmptyText(String text) {
        this.emptyText = text;
        invalidate();
    }

    public void setData(List<ChartEntry> entries) {
        this.entries = entries == null ? new ArrayList<ChartEntry>() : entries;
        // An empty list gives -1, so no point is drawn selected, and the listener is not called
        // here.
        selectedPosition = this.entries.size() - 1;
        invalidate();
    }

    public void setOnSelectedPositionChanged(OnSelectedPositionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a point and tells the listener.
     */
    public void select(int position) {
        // Ignores out-of-range positions, including every position on an empty chart.
        if (position < 0 || position >= entries.size()) return;
        selectedPosition = position;
        invalidate();
        if (listener != null) listener.onSelectedPositionChanged(position);
    }

    private float xOf(int index) {
        // Splits the width into size+1 steps so the points sit one step in from each edge. For
        // example, width 400 with 3 entries puts them at x = 100, 200 and 300.
        float step = getWidth() / (float) (entries.size() + 1);
        return step * (index + 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no entries the touch gets default handling. Otherwise every event is consumed,
        // which keeps the rest of the gesture, including UP, coming here.
        if (entries.isEmpty()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < entries.size(); i++) {
                // Strict less-than keeps the lower index on a tie, so a tap exactly between points
                // 0 and 1 selects 0.
                if (Math.abs(xOf(i) - event.getX()) < Math.abs(xOf(nearest) - event.getX())) nearest = i;
            }
            select(nearest);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (entries.isEmpty()) {
            // Centres the empty text horizontally and puts its baseline at the vertical middle.
            canvas.drawText(emptyText, (getWidth() - textPaint.measureText(emptyText)) / 2, getHeight() / 2f, textPaint);
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ChartEntry entry : entries) {
            min = Math.min(min, entry.getValue());
            max = Math.max(max, entry.getValue());
        }
        // Keeps two text sizes clear at the bottom for the labels.
        float labelHeight = textPaint.getTextSize() * 2;
        float top = getHeight() * 0.1f, bottom = getHeight() - labelHeight;
        // Replaces a zero range with 1 to avoid dividing by zero. In that case every point is
        // drawn at mid-height anyway.
        float range = max - min == 0 ? 1 : max - min;
        float prevX = 0, prevY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = xOf(i);
            // The minimum maps to bottom and the maximum to top, which is 10 % below the view's
            // top. For example, values 10, 20 and 30 map to bottom, the midpoint and top.
            float y = max - min == 0 ? (top + bottom) / 2 : bottom - (entries.get(i).getValue() - min) / range * (bottom - top);
            // Draws each segment back to the previous point, so the first point gets only its dot.
            if (i > 0) canvas.drawLine(prevX, prevY, x, y, linePaint);
            canvas.drawCircle(x, y, i == selectedPosition ? 12f : 6f, pointPaint);
            // Draws a null label as empty text.
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            canvas.drawText(label, x - textPaint.measureText(label) / 2, getHeight() - textPaint.descent(), textPaint);
            prevX = x;
            prevY = y;
        }
    }
}
