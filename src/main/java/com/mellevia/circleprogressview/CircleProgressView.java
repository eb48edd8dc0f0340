/*
 * Draws a progress ring: lineCount radial ticks spaced evenly around the view, the first
 * round(progress × lineCount) of them in the highlight colour from the top going clockwise, a
 * stroked circle inside them, an optional icon at the progress angle and up to three centred
 * texts. All look values come from XML attributes in the constructor, and only the circle colour,
 * the highlight colour, the progress and the middle text can change later. Each setter calls
 * invalidate so that onDraw repaints from the fields. Sizes are in pixels.
 */
package com.mellevia.circleprogressview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.beltedex.watchassistant.R;

/**
 * A ring of short radial lines around a circle: the share of lines given by the progress (0..1)
 * is drawn in the highlight colour, clockwise from the top, with a text in the middle and
 * optional texts above and below it. Its attributes are those of R.styleable.CircleProgressView.
 */
public class CircleProgressView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float lineLength;
    private int lineColor;
    private int lineHighlightColor;
    private int circleColor;
    private int circleHighlightColor;
    private int lineCount;
    private float lineWidth;
    private float gap;
    private boolean lineVisible;
    private boolean middleTextVisible;
    private float middleTextSize;
    private int middleTextColor;
    private String middleText;
    private boolean topTextVisible;
    private float topTextSize;
    private int topTextColor;
    private String topText;
    private boolean bottomTextVisible;
    private float bottomTextSize;
    private int bottomTextColor;
    private String bottomText;
    private Drawable progressIcon;
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    /**
     * Size defaults are given in dp and multiplied by density, e.g. on a density-2 screen the line
     * length defaults to 16 px.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        lineLength = a.getDimension(R.styleable.CircleProgressView_lineLength, 8 * density);
        lineColor = a.getColor(R.styleable.CircleProgressView_lineColor, 0xFFE6E6E6);
        lineHighlightColor = a.getColor(R.styleable.CircleProgressView_lineHighlightColor, 0xFF66C8E0);
        circleColor = a.getColor(R.styleable.CircleProgressView_circleColor, 0xFFE6E6E6);
        // Without its own attribute, the full-progress circle colour equals the normal one, so the
        // circle changes colour at completion only when this attribute is set.
        circleHighlightColor = a.getColor(R.styleable.CircleProgressView_circleHighlightColor, circleColor);
        lineCount = a.getInt(R.styleable.CircleProgressView_lineCount, 60);
        lineWidth = a.getDimension(R.styleable.CircleProgressView_lineWidth, 2 * density);
        gap = a.getDimension(R.styleable.CircleProgressView_gapBetweenCircleAndLine, 4 * density);
        lineVisible = a.getBoolean(R.styleable.CircleProgressView_lineVisible, true);
        middleTextVisible = a.getBoolean(R.styleable.CircleProgressView_middleTextVisible, true);
        middleTextSize = a.getDimension(R.styleable.CircleProgressView_middleTextSize, 20 * density);
        middleTextColor = a.getColor(R.styleable.CircleProgressView_middleTextColor, 0xFF000000);
        middleText = a.getString(R.styleable.CircleProgressView_middleText);
        topTextVisible = a.getBoolean(R.styleable.CircleProgressView_topTextVisible, false);
        topTextSize = a.getDimension(R.styleable.CircleProgressView_topTextSize, 12 * density);
        topTextColor = a.getColor(R.styleable.CircleProgressView_topTextColor, 0xFF808080);
        topText = a.getString(R.styleable.CircleProgressView_topText);
        bottomTextVisible = a.getBoolean(R.styleable.CircleProgressView_bottomTextVisible, false);
        bottomTextSize = a.getDimension(R.styleable.CircleProgressView_bottomTextSize, 12 * density);
        bottomTextColor = a.getColor(R.styleable.CircleProgressView_bottomTextColor, 0xFF808080);
        bottomText = a.getString(R.styleable.CircleProgressView_bottomText);
        progressIcon = a.getDrawable(R.styleable.CircleProgressView_progressIcon);
        // The TypedArray must be recycled once read; every value has already been copied into a
        // field.
        a.recycle();
        // Stroked, so the circle is an outline of width lineWidth, not a filled disc.
        circlePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        invalidate();
    }

    public void setHighLightLineColor(int color) {
        this.lineHighlightColor = color;
        invalidate();
    }

    /**
     * The share done, 0..1 (clamped).
     */
    public void setProgress(float progress) {
        // Clamping keeps the lit tick count within 0..lineCount and the icon angle within one
        // turn, e.g. 1.3 becomes 1.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setMiddleText(String text) {
        this.middleText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // A margin of lineWidth keeps the round caps at the outer tick ends inside the view.
        float outer = Math.min(cx, cy) - lineWidth;
        // Ticks fill the band from outer − lineLength to outer, and the circle sits a further gap
        // inside it; when ticks are hidden, the circle takes their place.
        float inner = lineVisible ? outer - lineLength - gap : outer;
        // For example, progress 0.5 with 60 lines lights 30 ticks, and 0.99 lights round(59.4) =
        // 59.
        int lit = Math.round(progress * lineCount);
        if (lineVisible) {
            linePaint.setStrokeWidth(lineWidth);
            for (int i = 0; i < lineCount; i++) {
                // Subtracting π/2 puts tick 0 at the top; the y-axis points down, so growing
                // angles run clockwise.
                double angle = 2 * Math.PI * i / lineCount - Math.PI / 2;
                float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
                linePaint.setColor(i < lit ? lineHighlightColor : lineColor);
                canvas.drawLine(cx + cos * (outer - lineLength), cy + sin * (outer - lineLength),
                        cx + cos * outer, cy + sin * outer, linePaint);
            }
        }
        circlePaint.setStrokeWidth(lineWidth);
        // Only a full progress switches the circle to its highlight colour.
        circlePaint.setColor(progress >= 1f ? circleHighlightColor : circleColor);
        canvas.drawCircle(cx, cy, inner, circlePaint);
        // The icon stays hidden while no tick is lit, e.g. progress 0.008 with 60 lines rounds to
        // 0 lit ticks.
        if (progressIcon != null && lit > 0) {
            // Unlike the ticks, the icon follows the exact progress rather than the rounded tick
            // count, and is centred on the middle radius of the tick band.
            double angle = 2 * Math.PI * progress - Math.PI / 2;
            // Half the icon's side is half a tick plus one line width, so the icon covers the tick
            // band.
            int half = (int) (lineLength / 2 + lineWidth);
            int ix = (int) (cx + Math.cos(angle) * (outer - lineLength / 2));
            int iy = (int) (cy + Math.sin(angle) * (outer - lineLength / 2));
            progressIcon.setBounds(ix - half, iy - half, ix + half, iy + half);
            progressIcon.draw(canvas);
        }
        if (middleTextVisible && middleText != null) {
            // drawText takes a baseline, so adding a third of the text size to cy roughly centres
            // the glyphs vertically.
            drawCentered(canvas, middleText, middleTextSize, middleTextColor, cy + middleTextSize / 3);
        }
        if (topTextVisible && topText != null) {
            // Top and bottom texts are placed by the middle text's size, not their own, so a
            // change to middleTextSize moves them too.
            drawCentered(canvas, topText, topTextSize, topTextColor, cy - middleTextSize);
        }
        if (bottomTextVisible && bottomText != null) {
            drawCentered(canvas, bottomText, bottomTextSize, bottomTextColor, cy + middleTextSize + bottomTextSize);
        }
    }

    private void drawCentered(Canvas canvas, String text, float size, int color, float baseline) {
        textPaint.setTextSize(size);
        textPaint.setColor(color);
        // Centring uses the measured text width; textPaint is shared, so its size and colour are
        // set before each draw.
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2, baseline, textPaint);
    }
}
