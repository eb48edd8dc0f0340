/*
 * Draws one sleep record as bars placed side by side from the left. Each bar's width is its share
 * of the summed durations, and its height and colour come from its sleep status. The clock times
 * of the start and end are written underneath. The status and duration arrays are read in parallel
 * by index. The start comes from the first time point, and the end is the start plus the total
 * duration.
 */
package com.beltedex.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beltedex.cocoband.mvp.model.bean.SleepDayDateBean;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.util.DateUtils;

/**
 * One night as a row of bars, one per segment, as wide as the segment is long: deep sleep tall
 * and dark, light sleep lower and lighter, awake short. The night's start and end times are
 * written under it.
 */
public class SleepBarChart extends View {

    private static final int DEEP_COLOR = 0xFF5078C8;
    private static final int LIGHT_COLOR = 0xFF9BB4F0;
    private static final int AWAKE_COLOR = 0xFFFFB400;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null draws nothing. setSleepDataBean sets it and clearData clears it.
     */
    private SleepDayDateBean bean;

    public SleepBarChart(Context context) {
        this(context, null);
    }

    public SleepBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFC8C8C8);
        textPaint.setTextSize(28f);
    }

    public void setSleepDataBean(SleepDayDateBean bean) {
        this.bean = bean;
        invalidate();
    }

    public void clearData() {
        bean = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing without data or without segments.
        if (bean == null || bean.getDurationTimeArray().length == 0) return;
        int[] modes = bean.getSleepStatusArray();
        int[] lengths = bean.getDurationTimeArray();
        int total = 0;
        for (int length : lengths) total += length;
        // A zero total would divide every width by zero, so nothing is drawn.
        if (total <= 0) return;
        // Keeps a text band 1.5 text sizes tall at the bottom, and the bars fill the space above
        // it.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float chartHeight = getHeight() - textHeight;
        float x = 0;
        for (int i = 0; i < lengths.length; i++) {
            // Sizes each width in proportion to its length. For example, lengths 60, 120 and 60 on
            // a 480 px view give 120, 240 and 120 px.
            float width = getWidth() * lengths[i] / (float) total;
            float height;
            if (modes[i] == DataManager.SLEEP_DEEP) {
                barPaint.setColor(DEEP_COLOR);
                height = chartHeight;
            } else if (modes[i] == DataManager.SLEEP_LIGHT) {
                barPaint.setColor(LIGHT_COLOR);
                height = chartHeight * 2 / 3;
            } else {
                barPaint.setColor(AWAKE_COLOR);
                height = chartHeight / 3;
            }
            canvas.drawRect(x, chartHeight - height, x + width, chartHeight, barPaint);
            x += width;
        }
        // Reads the start as a minute of the day and falls back to 0 when there are no time
        // points.
        int start = bean.getTimePointArray().length > 0 ? bean.getTimePointArray()[0] : 0;
        canvas.drawText(minuteText(start), 0, getHeight() - textPaint.descent(), textPaint);
        // Computes the end as start plus the total minutes. For example, start 1380 with 480
        // minutes gives 1860, which minuteText wraps to 420.
        String end = minuteText(start + total);
        canvas.drawText(end, getWidth() - textPaint.measureText(end), getHeight() - textPaint.descent(), textPaint);
    }

    private static String minuteText(int minuteOfDay) {
        // Reduces the minute modulo one day, adds it in milliseconds to the base from
        // DateUtils.getDateMillis, and formats the result as HH:mm.
        return DateUtils.formatDate("HH:mm", DateUtils.getDateMillis(2000, 0, 1) + (minuteOfDay % (24 * 60)) * 60000L);
    }
}
