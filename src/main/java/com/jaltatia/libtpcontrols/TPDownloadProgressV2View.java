package com.jaltatia.libtpcontrols;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download bar across the view that, once full, can shrink into a circle in the centre. In the
 * progress style it draws the bar; in the centre style only the circle.
 */
public class TPDownloadProgressV2View extends View {

    private static final int MAX_PROGRESS = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator progressAnimator;
    private ValueAnimator moveAnimator;
    private OnProgressListener progressListener;
    private OnMoveToCenterCallback moveToCenterCallback;
    private int progress = 0;
    private boolean centerStyle = false;
    /** 0 draws the full bar, 1 the centre circle; values between shrink the bar into the circle. */
    private float moveFraction = 0f;

    public TPDownloadProgressV2View(Context context) {
        this(context, null);
    }

    public TPDownloadProgressV2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E4E8F0"));
        barPaint.setColor(Color.parseColor("#2D5FF5"));
        circlePaint.setColor(Color.parseColor("#2D5FF5"));
    }

    public int getMaxProgress() {
        return MAX_PROGRESS;
    }

    /**
     * Moves the bar to the value (clamped to 0..max) over a short animation; the listener hears
     * every value on the way, the last being the value itself.
     */
    public void setProgress(int value) {
        final int target = Math.max(0, Math.min(MAX_PROGRESS, value));
        cancelProgress();
        progressAnimator = ValueAnimator.ofInt(progress, target);
        progressAnimator.setDuration(300);
        progressAnimator.addUpdateListener(animation -> updateProgress((int) animation.getAnimatedValue()));
        progressAnimator.start();
    }

    /**
     * Sets the value at once, with no animation.
     */
    public void setProgressDirectly(int value) {
        cancelProgress();
        updateProgress(Math.max(0, Math.min(MAX_PROGRESS, value)));
    }

    private void updateProgress(int value) {
        progress = value;
        invalidate();
        if (progressListener != null) {
            progressListener.onProgress(value);
        }
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Shrinks the bar into the centre circle, then calls the move-to-centre callback.
     */
    public void moveToCenter() {
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        moveAnimator = ValueAnimator.ofFloat(0f, 1f);
        moveAnimator.setDuration(400);
        moveAnimator.addUpdateListener(animation -> {
            moveFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                centerStyle = true;
                if (moveToCenterCallback != null) {
                    moveToCenterCallback.onMoveToCenter();
                }
            }
        });
        moveAnimator.start();
    }

    public void setOnMoveToCenterCallback(OnMoveToCenterCallback callback) {
        this.moveToCenterCallback = callback;
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void showProgressStyle() {
        centerStyle = false;
        moveFraction = 0f;
        invalidate();
    }

    public void showCenterStyle() {
        centerStyle = true;
        moveFraction = 1f;
        invalidate();
    }

    /**
     * Stops any animation and empties the bar; the style is kept.
     */
    public void reset() {
        cancelProgress();
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
        progress = 0;
        moveFraction = centerStyle ? 1f : 0f;
        invalidate();
    }

    /**
     * Stops the animations and drops the listeners, for when the screen goes away.
     */
    public void release() {
        reset();
        progressListener = null;
        moveToCenterCallback = null;
    }

    private void cancelProgress() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelProgress();
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Wrapped, a bar 200 dp wide in a row 48 dp high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(200 * density), widthMeasureSpec), resolveSize(Math.round(48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float barHeight = 4 * getResources().getDisplayMetrics().density;
        float radius = Math.min(cx, cy) / 2f;
        if (centerStyle || moveFraction >= 1f) {
            canvas.drawCircle(cx, cy, radius, circlePaint);
            return;
        }
        // While moving, the bar's two ends close in on the centre.
        float halfWidth = cx * (1f - moveFraction);
        float left = cx - halfWidth;
        float right = cx + halfWidth;
        canvas.drawRect(left, cy - barHeight / 2, right, cy + barHeight / 2, trackPaint);
        float end = left + (right - left) * progress / MAX_PROGRESS;
        canvas.drawRect(left, cy - barHeight / 2, end, cy + barHeight / 2, barPaint);
        if (moveFraction > 0f) {
            canvas.drawCircle(cx, cy, radius * moveFraction, circlePaint);
        }
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    public interface OnMoveToCenterCallback {
        void onMoveToCenter();
    }
}
