/*
 * Draws a battery icon with a grey outlined body, a grey terminal nub on the right tenth of the
 * width, and a fill bar whose length matches the level. setBattery clamps the value, updates the
 * accessibility description and asks for a redraw. onDraw works out all the geometry from the
 * current size on every draw.
 */
package com.beltedex.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The band's battery as a small battery outline filled to its level (percent); red at 20 % or
 * less.
 */
public class BatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Holds a percentage in 0..100 after clamping. It starts at 0, so a view that was never set
     * draws an empty red battery.
     */
    private int battery;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBattery(int level) {
        // Clamps the level, so 130 becomes 100 and -5 becomes 0.
        battery = Math.max(0, Math.min(100, level));
        setContentDescription(battery + "%");
        invalidate();
    }

    public int getBattery() {
        return battery;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scales the stroke with the height but never below 2 px, so a 48 px tall view gets a 4 px
        // stroke.
        float stroke = Math.max(2f, getHeight() / 12f);
        float cap = getWidth() / 10f;
        float body = getWidth() - cap;
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        rect.set(stroke / 2, stroke / 2, body - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(body, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        // Sets the colour after both outlines are drawn, so only the fill changes with the level.
        paint.setColor(battery <= 20 ? Color.RED : Color.rgb(0x2E, 0x9D, 0x4B));
        float inner = body - 2 * stroke;
        // The fill starts 1.5 strokes inside the outline, and its full length is body minus 3
        // strokes, which leaves 1.5 strokes free at the right too. For example, at 100x48: stroke
        // 4, body 90, a full fill runs from 6 to 84, and 50 % ends at 45.
        rect.set(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (inner - stroke) * battery / 100f,
                getHeight() - stroke * 1.5f);
        canvas.drawRect(rect, paint);
    }
}
