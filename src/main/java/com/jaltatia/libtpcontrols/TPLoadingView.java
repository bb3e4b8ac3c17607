/*
 * Draws three dots across the view and, while loading, moves a highlight from dot to dot using a
 * runnable that re-posts itself every 300 ms. The loading flag records whether the cycle should
 * run. Start and attach remove any queued step before posting one, and stop and detach remove it,
 * so only one loop runs at a time.
 */
package com.jaltatia.libtpcontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots in a row; while loading, the highlighted dot moves along every 300 ms.
 */
public class TPLoadingView extends View {

    private static final int DOTS = 3;
    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no dot is highlighted; the first step makes it 0, then it cycles 0, 1, 2, 0.
     */
    private int activeDot = -1;
    private boolean loading = false;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            activeDot = (activeDot + 1) % DOTS;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public TPLoadingView(Context context) {
        this(context, null);
    }

    public TPLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        if (loading) {
            // A repeated start is ignored so the cycle keeps its pace.
            return;
        }
        loading = true;
        removeCallbacks(step);
        post(step);
    }

    /**
     * Stops on the current dot.
     */
    public void stopLoading() {
        loading = false;
        removeCallbacks(step);
    }

    /**
     * Stops and clears the highlight.
     */
    public void resetLoading() {
        stopLoading();
        activeDot = -1;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the runnable but keeps loading true, so the cycle resumes here on
        // reattach.
        if (loading) {
            removeCallbacks(step);
            post(step);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    /** Wrapped, three dots in a row 60 dp wide and 20 dp high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(60 * density), widthMeasureSpec), resolveSize(Math.round(20 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) DOTS;
        // For example, a 60x20 view gives slots 20 wide, radius 5 and centres at 10, 30 and 50.
        float radius = Math.min(slot, getHeight()) / 4f;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i == activeDot ? Color.parseColor("#2D5FF5") : Color.parseColor("#C5CEE0"));
            canvas.drawCircle(slot * i + slot / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
