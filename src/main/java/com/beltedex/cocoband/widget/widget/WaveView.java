/*
 * Animates a heartbeat-style trace across the view for a limited time. start posts the tick
 * Runnable to the view. Each tick advances phase, redraws and reposts itself every stepMs until
 * endAt passes, then calls stop, which resets phase and draws a flat line. The running flag,
 * checked in both tick and onDraw, decides between moving beats and the flat line.
 */
package com.beltedex.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pulse wave that runs across the view while a measurement goes on: start(total, step) moves it
 * one step every step ms for total ms; stop() flattens it.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * tick checks this flag, so a tick already queued when stop runs does nothing.
     */
    private boolean running;
    private int phase;
    private int stepMs;
    private long endAt;

    /**
     * Each run reposts itself, and the chain ends once running is false or endAt has passed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            if (System.currentTimeMillis() >= endAt) {
                stop();
                return;
            }
            phase++;
            invalidate();
            postDelayed(this, stepMs);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFFFF6464);
    }

    public void start(int totalMs, int stepMs) {
        // Removes any pending tick first, so a second start restarts the timing instead of running
        // two chains at double speed.
        removeCallbacks(tick);
        // Keeps the step at 1 ms or more.
        this.stepMs = Math.max(1, stepMs);
        // A totalMs of 0 or less makes the first tick stop at once.
        this.endAt = System.currentTimeMillis() + totalMs;
        running = true;
        post(tick);
    }

    public void stop() {
        running = false;
        phase = 0;
        removeCallbacks(tick);
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only unschedules the tick. running stays true, so the beats stay drawn at the last phase
        // until start or stop is called.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        float mid = getHeight() / 2f;
        path.reset();
        path.moveTo(0, mid);
        if (running) {
            // One beat every quarter of the width, shifted by the step count.
            float beat = w / 4f;
            // Each step moves the beats by a quarter beat, and the pattern repeats every four
            // steps. For example, width 400 gives beat 100, and phase 6 gives shift 50.
            float shift = (phase * beat / 4f) % beat;
            // Starts one beat left of the edge so the shifted first beat still enters from the
            // left.
            for (float x = -beat + shift; x < w; x += beat) {
                path.lineTo(x + beat * 0.4f, mid);
                path.lineTo(x + beat * 0.5f, mid - getHeight() * 0.4f);
                path.lineTo(x + beat * 0.6f, mid + getHeight() * 0.3f);
                path.lineTo(x + beat * 0.7f, mid);
            }
        }
        // Ends the path at the right edge on the midline. When not running, the path is one flat
        // line across the middle.
        path.lineTo(w, mid);
        canvas.drawPath(path, paint);
    }
}
