/*
 * Draws a progress ring in one of four states. Idle draws nothing, loading spins a 90-degree arc,
 * and success and failure each draw a full circle in its own colour. startLoading starts a
 * repeating animator that moves the arc's start angle. The finishing methods cancel that animator,
 * set the new state and redraw. Each call first cancels any previous animator, so at most one runs
 * at a time.
 */
package com.jaltatia.libtpcontrols;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that spins while loading and then closes as a full ring, in one colour for success and
 * another for failure. It counts as stopped until startLoading and again once finished or reset.
 */
public class TPCircleProgress extends View {

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILURE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    /**
     * isStopped reads this field, and only the loading state counts as running.
     */
    private int state = STATE_IDLE;
    private float startAngle = 0f;

    public TPCircleProgress(Context context) {
        this(context, null);
    }

    public TPCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void startLoading() {
        cancelAnimator();
        state = STATE_LOADING;
        // One full turn per second at constant speed, repeating until cancelled.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void finishWithSuccess() {
        finish(STATE_SUCCESS);
    }

    public void finishWithFailure() {
        finish(STATE_FAILURE);
    }

    public void reset() {
        finish(STATE_IDLE);
    }

    public boolean isStopped() {
        return state != STATE_LOADING;
    }

    private void finish(int newState) {
        cancelAnimator();
        state = newState;
        invalidate();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops frame updates on a detached view. The state stays loading, so
        // isStopped still returns false.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_IDLE) {
            return;
        }
        float half = paint.getStrokeWidth() / 2;
        // The ring is inset by half the stroke so it is not cut at the view's edges. For example,
        // width 100 and stroke 6 give bounds from 3 to 97.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        if (state == STATE_LOADING) {
            paint.setColor(Color.parseColor("#2D5FF5"));
            // The arc starts at the animated angle, where 0 degrees is three o'clock, and extends
            // 90 degrees clockwise.
            canvas.drawArc(bounds, startAngle, 90f, false, paint);
        } else {
            paint.setColor(Color.parseColor(state == STATE_SUCCESS ? "#2DB35E" : "#E5484D"));
            canvas.drawArc(bounds, 0f, 360f, false, paint);
        }
    }
}
