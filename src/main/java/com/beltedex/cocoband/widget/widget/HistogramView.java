package com.beltedex.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The blood-pressure meter: six stacked bars, low stage at the bottom, lit from a height down to
 * the bottom. setHigh(y) lights what lies below y (px from the top; the view's height lights
 * nothing); setRandomHigh(max) lights a random height up to max, one frame of the measuring animation.
 */
public class HistogramView extends View {

    private static final int BARS = 6;
    private static final int[] COLORS = {0xFF3CDCA5, 0xFF00B4FF, 0xFF00B4FF, 0xFFFFB400, 0xFFFF8C00, 0xFFFF6464};
    private static final int UNLIT = 0xFFE6E6E6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * MAX_VALUE lights no bar until a height is set.
     */
    private int high = Integer.MAX_VALUE;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHigh(int high) {
        this.high = high;
        invalidate();
    }

    public void setRandomHigh(int max) {
        // Random.nextInt needs a positive bound. Values run from 0 to max-1, and a max of 0 or
        // less gives 0, which lights all six bars.
        setHigh(random.nextInt(Math.max(1, max)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At height 600 the bars are 100 px with middles at 550, 450 … 50, so setHigh(300) lights
        // the bottom three.
        float barHeight = getHeight() / (float) BARS;
        float gap = barHeight * 0.1f;
        for (int i = 0; i < BARS; i++) {
            // Bar 0 is the bottom one and takes the first colour.
            float bottom = getHeight() - i * barHeight;
            float top = bottom - barHeight;
            // A bar is lit when the lit part reaches its middle.
            paint.setColor(top + barHeight / 2 >= high ? COLORS[i] : UNLIT);
            // The gap leaves the top tenth of each bar blank to separate the bars.
            canvas.drawRect(0, top + gap, getWidth(), bottom, paint);
        }
    }
}
