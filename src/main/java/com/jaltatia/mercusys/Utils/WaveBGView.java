package com.jaltatia.mercusys.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mercusys.halo.R;

/**
 * Progress meter with a wave animation in the data area
 */
public class WaveBGView extends View {

    /**
     * Shared by every instance. A linear curve keeps the wave moving at constant speed, with no
     * easing where each cycle restarts.
     */
    private static final LinearInterpolator INTERPOLATOR = new LinearInterpolator();

    /**
     * The minimum value for the progress to be set
     */
    private int minProgress = 0;

    /**
     * The maximum value for the progress to be set
     */
    private int maxProgress = 100;

    /**
     * The level of the progress meter
     */
    private float progress;

    /**
     * The path of the front wave
     */
    private Path frontPath = new Path();

    /**
     * The path of the back wave
     */
    private Path backPath = new Path();

    /**
     * The paint used to draw the front wave
     */
    private Paint frontPaint;

    /**
     * The paint used to draw the back wave
     */
    private Paint backPaint;

    /**
     * The paint used to draw the rectangle background
     */
    private Paint rectPaint;

    /**
     * The length of the front wave
     */
    private int frontWaveWidth;

    /**
     * The length of the back wave
     */
    private int backWaveWidth;

    /**
     * The height of the front wave
     */
    private int frontWaveHeight;

    /**
     * The height of the back wave
     */
    private int backWaveHeight;

    /**
     * The back wave starting y-offset
     */
    private int backOffset = -15;

    /**
     * The moving direction of the front wave
     */
    private int frontWaveDirection;

    /**
     * The moving direction of the back wave
     */
    private int backWaveDirection;

    /**
     * The content bounds inside the padding
     */
    private int contentWidth;
    private int contentHeight;
    private int contentLeft;
    private int contentBottom;
    private int contentRight;
    private int contentTop;

    /**
     * The color of the front wave starting point
     */
    private int frontStartColor;

    /**
     * The color of the front wave end point
     */
    private int frontEndColor;

    /**
     * The color of the back wave starting point
     */
    private int backStartColor;

    /**
     * The color of the back wave end point
     */
    private int backEndColor;
    /**
     * Used to determine the horizontal offset of the wave
     */
    private float offsetFraction;
    /**
     * Runs from 0 to 1 forever. Each value becomes offsetFraction, which shifts both waves by that
     * fraction of their own wavelength.
     */
    private final ValueAnimator waveAnimator = ValueAnimator.ofFloat(0f, 1f);
    private int rectColor;

    private boolean hasRectColor;

    private OnProgressChangeListener progressListener;

    public WaveBGView(Context context) {
        this(context, null);
    }

    public WaveBGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveBGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indexes are positions in R.styleable.ProgressWaveView, and the array must be
        // recycled after reading. Progress read from XML is not clamped to the range.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ProgressWaveView);
        progress = t.getFloat(12, 0f);
        maxProgress = t.getInteger(11, 100);
        frontStartColor = t.getColor(3, Color.BLUE);
        frontEndColor = t.getColor(2, Color.RED);
        frontWaveWidth = t.getDimensionPixelOffset(4, 400);
        frontWaveHeight = t.getDimensionPixelOffset(1, 60);
        // Direction 1 scrolls one way and any other value the other. The defaults (front 1, back
        // 0) make the two waves move in opposite directions.
        frontWaveDirection = t.getInt(5, 1);
        backStartColor = t.getColor(8, Color.BLUE);
        backEndColor = t.getColor(7, Color.RED);
        backWaveWidth = t.getDimensionPixelOffset(9, 400);
        backWaveHeight = t.getDimensionPixelOffset(6, 60);
        backWaveDirection = t.getInt(10, 0);
        rectColor = t.getColor(0, Color.WHITE);
        hasRectColor = t.hasValue(0);
        t.recycle();
        initPaints();
        // The constructor starts the animation. It is ended on detach and started again on
        // attach.
        startWaveAnimation();
    }

    /**
     * Builds a filled wave whose baseline follows progress, then closes the shape down to the
     * bottom of the content area.
     */
    private void drawWave(Canvas canvas, Path p, int waveWidth, int waveHeight,
                          int backYOffset, int direction, Paint paint) {
        int halfWidth = waveWidth / 2;
        // Example: waveWidth 400, fraction 0.3 and direction 1 give xOffset 120. Any other
        // direction uses 1 - fraction, which gives 280.
        int xOffset = (direction == 1) ? (int) (waveWidth * offsetFraction)
                : (int) (waveWidth * (1f - offsetFraction));

        // A shift of half a wavelength or more is folded back by half (280 becomes 80). Below
        // half, the first arc is inverted instead, so the phase stays continuous. ~h equals -h-1,
        // which moves the arc to the other side of the baseline.
        if (Math.abs(xOffset) < halfWidth) {
            waveHeight = ~waveHeight;
        }
        xOffset = Math.abs(xOffset) >= halfWidth ? xOffset - halfWidth : xOffset;
        int xEnd = contentLeft - xOffset;
        // The baseline sits at the fill level. Top padding 10, contentHeight 200 and progress 25
        // of 100 give 10 + 150 = 160. backYOffset is then added, so -15 lifts the back wave to
        // 145.
        int yOffset = (int) (getPaddingTop() + contentHeight * (1f - progress / maxProgress) + backYOffset);
        p.reset();
        p.moveTo(xEnd, yOffset);
        int endXOfThisWave = xEnd + halfWidth;
        // Alternate crests and troughs every half wavelength until the right edge is passed
        while (true) {
            // The control point is a quarter wavelength in and the end point is half a wavelength
            // in, so each quadTo draws one crest or one trough.
            int halfWave = xEnd + halfWidth / 2;
            p.quadTo(halfWave, yOffset + waveHeight, endXOfThisWave, yOffset);
            waveHeight = ~waveHeight;
            xEnd = endXOfThisWave;
            endXOfThisWave += halfWidth;
            // The check runs after drawing, so at least one arc is always drawn and the last arc
            // reaches past the right edge.
            if (xEnd >= contentRight) {
                break;
            }
        }
        // Closes down the right side, along the bottom and back up the left side so the paint
        // fills the area below the wave.
        p.lineTo(contentRight, contentBottom);
        p.lineTo(contentLeft, contentBottom);
        p.lineTo(contentLeft, yOffset);
        canvas.drawPath(p, paint);
    }

    private void drawRectBackground(Canvas canvas) {
        int left = contentLeft;
        int top = contentTop;
        int right = left + contentWidth;
        int bottom = top + contentHeight;
        TypedArray t = getContext().obtainStyledAttributes(null, R.styleable.ProgressWaveView);
        // A full meter uses a different default tint from a partial one.
        if (hasRectColor) {
            // Keep the color configured in the layout.
        } else if (progress == maxProgress) {
            rectColor = t.getColor(0, Color.rgb(250, 213, 216));
        } else {
            rectColor = t.getColor(0, Color.rgb(254, 231, 215));
        }
        rectPaint.setColor(rectColor);
        // Corners are rounded by 4dp converted to pixels.
        canvas.drawRoundRect(new RectF(left, top, right, bottom),
                DensityUtils.dpToPx(getContext(), 4f),
                DensityUtils.dpToPx(getContext(), 4f),
                rectPaint);
    }

    /**
     * Only EXACTLY uses the given size. AT_MOST and UNSPECIFIED both give 1000 px.
     */
    private int measureSize(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = 1000;
        }
        return result;
    }

    private void initPaints() {
        frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frontPaint.setStrokeWidth(0);
        frontPaint.setStyle(Paint.Style.FILL);

        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStrokeWidth(0);
        backPaint.setStyle(Paint.Style.FILL);

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(rectColor);
        rectPaint.setStrokeWidth(0);
        rectPaint.setStrokeJoin(Paint.Join.ROUND);
        rectPaint.setStrokeCap(Paint.Cap.ROUND);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Called only from onMeasure, so the front gradient starts at the progress from the last
     * measure, not at values set later through setProgress.
     */
    private void updateShaders() {
        frontPaint.setShader(new LinearGradient(contentLeft, contentTop + contentHeight * (progress / maxProgress),
                contentRight, contentBottom,
                frontStartColor, frontEndColor,
                Shader.TileMode.CLAMP));
        backPaint.setShader(new LinearGradient(contentLeft, contentTop,
                contentRight, contentBottom,
                backStartColor, backEndColor,
                Shader.TileMode.CLAMP));
    }

    private void startWaveAnimation() {
        waveAnimator.setDuration(1500L);
        waveAnimator.setInterpolator(INTERPOLATOR);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(animation -> setOffsetFraction(animation.getAnimatedFraction()));
        waveAnimator.start();
    }

    private void setOffsetFraction(float fraction) {
        offsetFraction = fraction;
        postInvalidate();
    }

    /**
     * The equality test runs before clamping. An out-of-range value therefore passes and is
     * clamped to min or max before being stored and reported. minProgress stays 0.
     */
    private void setProgressInternal(float progress) {
        if (progress == this.progress) {
            return;
        }
        if (progress < minProgress) {
            progress = minProgress;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        this.progress = progress;
        if (progressListener != null) {
            progressListener.onProgressChanged(this, progress);
        }
        // postInvalidate may be called from threads other than the UI thread.
        postInvalidate();
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!waveAnimator.isStarted()) {
            waveAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waveAnimator.isRunning()) {
            // end() stops the infinite repeat, so the animator stops posting redraws for a
            // detached view.
            waveAnimator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        if (height < 0 || width < 0) {
            return;
        }
        drawRectBackground(canvas);
        // At full progress only the background is drawn, with no waves.
        if (progress < maxProgress) {
            drawWave(canvas, backPath, backWaveWidth, backWaveHeight, backOffset,
                    backWaveDirection, backPaint);
            drawWave(canvas, frontPath, frontWaveWidth, frontWaveHeight, 0,
                    frontWaveDirection, frontPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Content bounds are recomputed on every measure, and the shaders are rebuilt to match.
        contentWidth = width - getPaddingStart() - getPaddingEnd();
        contentHeight = height - getPaddingTop() - getPaddingBottom();
        contentLeft = getPaddingStart();
        contentRight = width - getPaddingEnd();
        contentTop = getPaddingTop();
        contentBottom = height - getPaddingBottom();
        updateShaders();
    }

    public void setMaxProgress(int max) {
        if (max == maxProgress) {
            return;
        }
        // Negative maxima become 0. The current progress is not clamped again to the new maximum.
        maxProgress = (max >= 0) ? max : 0;
        postInvalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgress(float progress) {
        setProgressInternal(progress);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(WaveBGView wave, float progress);
    }
}
