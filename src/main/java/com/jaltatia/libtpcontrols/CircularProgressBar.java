/*
 * Keeps one progress fraction, clamped when set and read in onDraw. There two arcs share one
 * RectF: a full track circle and a progress arc that sweeps from the top. setProgressValue calls
 * invalidate, so each change is redrawn on the next frame.
 */
package com.jaltatia.libtpcontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey ring with the share given to setProgressValue (0 to 1) drawn over it clockwise from the
 * top.
 */
public class CircularProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress = 0f;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp turned into pixels: at density 2.75 the stroke is 11 px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E4E8F0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2D5FF5"));
    }

    /**
     * Values outside 0 to 1 are clamped.
     */
    public void setProgressValue(float value) {
        // Clamping keeps the sweep between 0 and 360 degrees: 1.3 becomes 1 and -0.2 becomes 0.
        progress = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole stroke inside the view. With an 11 px
        // stroke on a 100 px view, the ring's path runs from 5.5 px to 94.5 px.
        float half = trackPaint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint);
        // 0 degrees points right, so -90 is the top. A progress of 0.25 sweeps 90 degrees
        // clockwise and ends at the right, and a view that is not square draws an oval.
        canvas.drawArc(bounds, -90f, 360f * progress, false, progressPaint);
    }
}
