/*
 * Spins a 90-degree arc with a repeating animator that moves its start angle. On stop, a 400 ms
 * animator grows the sweep from its current value to 360 degrees and reports the fill to the
 * callback on each frame. cancelAnimators stops both animators before either starts, so they never
 * run together. The ring either fills the view's shorter side or uses a radius set in pixels,
 * which also sets the wrapped size.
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
 * A spinning arc. Stopping it fills the ring to a full circle, reporting the fill (0 to 1) to the
 * callback; 1.0 means the ring is full and the wheel has come to rest.
 */
public class TPProgressWheel extends View {

    private static final float SPIN_ARC = 90f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator spinAnimator;
    private ValueAnimator finishAnimator;
    private ProgressCallback callback;
    private float startAngle = 0f;
    /**
     * The arc length in degrees: 90 while spinning, growing to 360 on stop. Only startSpinning
     * sets it back, so a stopped wheel stays a full ring.
     */
    private float sweep = SPIN_ARC;
    private boolean spinning = false;
    /**
     * Any negative value means the ring fills the view.
     */
    private int circleRadius = -1;

    public TPProgressWheel(Context context) {
        this(context, null);
    }

    public TPProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#2D5FF5"));
        barPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void startSpinning() {
        cancelAnimators();
        spinning = true;
        sweep = SPIN_ARC;
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinAnimator.start();
    }

    /**
     * Does nothing when the wheel is not spinning.
     */
    public void stopSpinning() {
        // Without this check, a second stop would restart the fill animation.
        if (!spinning) {
            return;
        }
        cancelAnimators();
        spinning = false;
        // The fill grows from the current sweep, which is 90 after a spin, so the callback sees
        // values rising from about 0.25. The start angle stays where the spin stopped.
        finishAnimator = ValueAnimator.ofFloat(sweep, 360f);
        finishAnimator.setDuration(400);
        finishAnimator.addUpdateListener(animation -> {
            sweep = (float) animation.getAnimatedValue();
            invalidate();
            if (callback != null) {
                // The final value is reported as exactly 1.0f, so callers can test for rest by
                // equality.
                callback.onProgressUpdate(sweep >= 360f ? 1.0f : sweep / 360f);
            }
        });
        finishAnimator.start();
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    /**
     * The ring's radius in pixels, centred in the view; below 0 the ring fills the view.
     */
    public void setCircleRadius(int pixels) {
        circleRadius = pixels;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimators();
        super.onDetachedFromWindow();
    }

    private void cancelAnimators() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
        if (finishAnimator != null) {
            finishAnimator.cancel();
            finishAnimator = null;
        }
    }

    /** Wrapped, the wheel is its ring (48 dp across unless a radius is set), not the whole parent. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, radius 30 px wraps to 60 px; resolveSize lets an exact size from the parent
        // win.
        int size = circleRadius >= 0 ? 2 * circleRadius : Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = barPaint.getStrokeWidth() / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = circleRadius >= 0 ? circleRadius : Math.min(cx, cy);
        // The arc is inset by half the stroke so its outer edge sits on the radius. Radius 24 and
        // stroke 8 draw on a circle of 20.
        bounds.set(cx - radius + half, cy - radius + half, cx + radius - half, cy + radius - half);
        // Android's 0 degrees is three o'clock, so subtracting 90 starts the spin at twelve
        // o'clock.
        canvas.drawArc(bounds, startAngle - 90f, sweep, false, barPaint);
    }

    public interface ProgressCallback {
        void onProgressUpdate(float progress);
    }
}
