/*
 * Draws a tick made of two strokes and reveals it by length. An animator moves fraction from 0 to
 * 1 over 500 ms, and each draw rebuilds the tick from the view's size. PathMeasure then copies out
 * that share of the tick's length to stroke. The listener runs only when an animation ends without
 * being cancelled, and starting again or stopping cancels the current run.
 */
package com.jaltatia.libtpcontrols;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tick mark drawn stroke by stroke; the completed listener runs when the tick is whole.
 */
public class TPHookView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hook = new Path();
    private final Path drawn = new Path();
    private ValueAnimator animator;
    private OnCompletedListener completedListener;
    /**
     * The share of the tick's length that is drawn, from 0 to 1. It starts at 0, so nothing shows
     * before the first start, and it is kept after a stop.
     */
    private float fraction = 0f;

    public TPHookView(Context context) {
        this(context, null);
    }

    public TPHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#2D5FF5"));
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void startHookAnimation() {
        // The previous run is cancelled; its flag then suppresses its completion call.
        stopHookAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator still calls onAnimationEnd after onAnimationCancel, so this
            // flag stops cancelled runs from reporting completion.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && completedListener != null) {
                    completedListener.onCompleted();
                }
            }
        });
        animator.start();
    }

    /**
     * Stops a running animation without calling the completed listener; the part drawn stays.
     */
    public void stopHookAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setOnCompletedListener(OnCompletedListener listener) {
        this.completedListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopHookAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        hook.reset();
        // The points are fractions of the view's size, so the tick scales with it. In a 100x100
        // view the tick runs from (22,52) to (43,72) to (78,32).
        hook.moveTo(w * 0.22f, h * 0.52f);
        hook.lineTo(w * 0.43f, h * 0.72f);
        hook.lineTo(w * 0.78f, h * 0.32f);
        PathMeasure measure = new PathMeasure(hook, false);
        drawn.reset();
        // Copies the first fraction of the total length. At 0.5 this can pass the corner, because
        // the first stroke is shorter than the second.
        measure.getSegment(0, measure.getLength() * fraction, drawn, true);
        canvas.drawPath(drawn, paint);
    }

    public interface OnCompletedListener {
        void onCompleted();
    }
}
