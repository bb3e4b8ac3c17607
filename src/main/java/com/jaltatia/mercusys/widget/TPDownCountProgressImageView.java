package com.jaltatia.mercusys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a countdown ring around it. The ring shows the seconds left out of the maximum and
 * shrinks once a second; at zero the countdown ends as a failure. Success and failure colour the
 * whole ring and are reported to the complete listener.
 */
public class TPDownCountProgressImageView extends AppCompatImageView {

    private static final int STATE_IDLE = 0;
    private static final int STATE_COUNTING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILURE = 3;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private OnProgressCompleteListener completeListener;
    private int maxProgressNumber = 0;
    private int normalProgressNumber = 0;
    private int state = STATE_IDLE;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            normalProgressNumber--;
            if (normalProgressNumber <= 0) {
                normalProgressNumber = 0;
                showFailure();
                return;
            }
            invalidate();
            postDelayed(this, 1000);
        }
    };

    public TPDownCountProgressImageView(Context context) {
        this(context, null);
    }

    public TPDownCountProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setMaxProgressNumber(int max) {
        this.maxProgressNumber = max;
        invalidate();
    }

    /**
     * The seconds left, counted down by startCountDown.
     */
    public void setNormalProgressNumber(int number) {
        this.normalProgressNumber = number;
        invalidate();
    }

    /**
     * Does nothing while a countdown is already running or when no time is left.
     */
    public void startCountDown() {
        if (state == STATE_COUNTING || normalProgressNumber <= 0) {
            return;
        }
        state = STATE_COUNTING;
        invalidate();
        postDelayed(tick, 1000);
    }

    public void showSuccess() {
        finish(STATE_SUCCESS, true);
    }

    public void showFailure() {
        finish(STATE_FAILURE, false);
    }

    /**
     * Disabling stops a countdown and clears the ring; enabling leaves it idle.
     */
    public void setEnable(boolean enable) {
        removeCallbacks(tick);
        state = STATE_IDLE;
        setEnabled(enable);
        setAlpha(enable ? 1f : 0.4f);
        invalidate();
    }

    public void setOnProgressCompleteListener(OnProgressCompleteListener listener) {
        this.completeListener = listener;
    }

    private void finish(int newState, boolean success) {
        removeCallbacks(tick);
        state = newState;
        invalidate();
        if (completeListener != null) {
            completeListener.onProgressComplete(this, success);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_IDLE) {
            return;
        }
        float half = ringPaint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        float sweep = 360f;
        if (state == STATE_COUNTING) {
            ringPaint.setColor(Color.parseColor("#2D5FF5"));
            sweep = maxProgressNumber > 0 ? 360f * normalProgressNumber / maxProgressNumber : 360f;
        } else {
            ringPaint.setColor(Color.parseColor(state == STATE_SUCCESS ? "#2DB35E" : "#E5484D"));
        }
        canvas.drawArc(bounds, -90f, sweep, false, ringPaint);
    }

    public interface OnProgressCompleteListener {
        void onProgressComplete(android.view.View view, boolean success);
    }
}
