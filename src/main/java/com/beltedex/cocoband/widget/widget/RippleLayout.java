/*
 * A RelativeLayout that, while a looping ValueAnimator runs, draws three translucent blue circles
 * growing from its centre behind its children. The animator moves phase from 0 to 1 every 1.5 s
 * and invalidates on each frame. onDraw offsets each ring by a third of the cycle so the rings
 * stay evenly spaced. Stopping cancels and drops the animator, and detaching from the window stops
 * it too.
 */
package com.beltedex.cocoband.widget.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that sends rings out from its centre while it ripples (the find-band search).
 */
public class RippleLayout extends RelativeLayout {

    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, and without this call the rings would never be drawn.
        setWillNotDraw(false);
        paint.setColor(Color.rgb(0x1E, 0x78, 0xFF));
        paint.setStyle(Paint.Style.FILL);
    }

    public boolean isRippling() {
        return animator != null && animator.isRunning();
    }

    public void startRipple() {
        // A repeat call while running keeps the current animator instead of starting a second one.
        if (isRippling()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            // Dropping the animator makes isRippling() false, so the next onDraw draws no rings.
            animator = null;
        }
        // Redraws once more to clear the rings left from the last frame.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isRippling()) {
            float max = Math.min(getWidth(), getHeight()) / 2f;
            for (int i = 0; i < RINGS; i++) {
                // For example, phase 0.5 gives ring fractions 0.5, 0.833 and 0.167. Each ring
                // grows to half the shorter side while its alpha fades from 120 to 0.
                float f = (phase + i / (float) RINGS) % 1f;
                paint.setAlpha((int) (120 * (1f - f)));
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
            }
        }
        // The rings are drawn in onDraw, which runs before the children are drawn, so the rings
        // sit behind them.
        super.onDraw(canvas);
    }
}
