/*
 * Animates two filled waves inside a shield-shaped area to show a level between 0 and maxProgress.
 * A looping ValueAnimator writes a 0 to 1 fraction into waveOffsetFraction and posts a redraw on
 * every frame; onDraw fills the shield outline, then draws the back wave and the front wave, each
 * clipped to that outline. onMeasure computes the padded content rectangle and rebuilds both
 * gradient shaders, and the outline path is built from that rectangle on the first draw, so
 * measuring must come before drawing. setProgress clamps the value, notifies the listener and
 * redraws.
 */
package com.jaltatia.mercusys.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mercusys.halo.R;

public class ProgressWaveView extends View {

    private static final LinearInterpolator INTERPOLATOR = new LinearInterpolator();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1F);
    private OnProgressChangeListener progressListener;
    private Paint frontPaint, backPaint, outlinePaint;
    private Path frontPath = new Path(), backPath = new Path(), clipPath;
    private int contentWidth, contentHeight, contentLeft, contentRight, contentTop, contentBottom;
    private float progress;
    private int maxProgress;
    private int minProgress = 0;
    /**
     * The back wave's level is drawn 20 px above the front wave's.
     */
    private int backOffset = -20;
    private float waveOffsetFraction;
    /**
     * A speed of 1 moves the wave with the animator fraction; any other value uses 1 - fraction,
     * which runs it the other way.
     */
    private int frontWaveLength, frontWaveAmplitude, frontWaveSpeed, frontStartColor, frontEndColor;
    private int backWaveLength, backWaveAmplitude, backWaveSpeed, backStartColor, backEndColor;
    private int outlineColor;

    public ProgressWaveView(Context context) {
        this(context, null);
    }

    public ProgressWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressWaveView);
        this.progress = ta.getFloat(12, 0);
        this.maxProgress = ta.getInteger(11, 100);
        this.frontStartColor = ta.getColor(3, Color.BLUE);
        this.frontEndColor = ta.getColor(2, Color.RED);
        this.frontWaveLength = ta.getDimensionPixelOffset(4, 400);
        this.frontWaveAmplitude = ta.getDimensionPixelOffset(1, 60);
        this.frontWaveSpeed = ta.getInt(5, 1);
        this.backStartColor = ta.getColor(8, Color.BLUE);
        this.backEndColor = ta.getColor(7, Color.RED);
        this.backWaveLength = ta.getDimensionPixelOffset(9, 400);
        this.backWaveAmplitude = ta.getDimensionPixelOffset(6, 60);
        this.backWaveSpeed = ta.getInt(10, 0);
        this.outlineColor = ta.getColor(0, Color.WHITE);
        ta.recycle();
        initPaints();
        // The animation runs from construction on; onAttachedToWindow restarts it after a detach
        // has ended it.
        startAnimation();
    }

    /**
     * 勾边
     */
    private void drawOutline(Canvas canvas) {
        // Built only on the first draw and then kept, so the outline reflects the content
        // rectangle measured at that time: corners at 10% down the sides, an apex at top centre,
        // straight sides down to 60%, and two quadratic curves meeting at bottom centre.
        if (clipPath == null) {
            clipPath = new Path();
            clipPath.moveTo(contentLeft, (int) (contentTop + contentHeight * 0.1));
            clipPath.lineTo(contentLeft + contentWidth / 2, contentTop);
            clipPath.lineTo(contentRight, (int) (contentTop + contentHeight * 0.1));
            clipPath.lineTo(contentRight, (int) (contentTop + contentHeight * 0.6));
            clipPath.quadTo((float) (contentRight - contentWidth * 0.1), (float) (contentBottom * 0.9), contentLeft + contentWidth / 2, contentBottom);
            clipPath.quadTo((float) (contentLeft + (contentWidth * 0.1)), (float) (contentBottom * 0.9), contentLeft, (int) (contentTop + contentHeight * 0.6));
            clipPath.close();
        }
        // The outline is filled, so it acts as the background the waves paint over.
        canvas.drawPath(clipPath, outlinePaint);
    }

    private void drawWave(Canvas canvas, Path wavePath, int wavelength, int amplitude, int offset, int waveSpeed, Paint wavePaint) {
        // How far the wave has travelled this frame: wavelength 400 at fraction 0.3 gives 120 for
        // speed 1 and 280 for any other speed.
        int distance = (int) (wavelength * ((waveSpeed == 1) ? waveOffsetFraction : (1f - waveOffsetFraction)));
        // Past half a wavelength the shift is reduced by that half (280 becomes 80, 120 stays
        // 120), so the start x stays within half a wavelength left of contentLeft.
        int amp = Math.abs(distance) >= (wavelength / 2) ? (distance - (wavelength / 2)) : distance;
        // ~amplitude equals -amplitude - 1 (60 gives -61), so the first bulge points up while the
        // distance is under half a wavelength and down after it, which keeps the curve continuous
        // when amp drops back by half a wavelength.
        int quadrant = Math.abs(distance) < (wavelength / 2) ? ~amplitude : amplitude;
        float startX = contentLeft - amp;
        // The level falls with progress: top 0, contentHeight 800 and progress 25 of 100 give 0 +
        // 800 * 0.75 = 600, plus the wave's offset.
        float startY = (int) ((getPaddingTop() + (contentHeight * (1f - progress / maxProgress))) + offset);
        wavePath.reset();
        wavePath.moveTo(startX, startY);
        int i = (int) startX + (wavelength / 2);
        while (true) {
            // Each step adds a half-wave ending at x = i with its control point a quarter
            // wavelength earlier; flipping quadrant makes neighbouring half-waves bulge in
            // opposite directions.
            wavePath.quadTo(i - (wavelength / 2) + (wavelength / 2) / 2, (int) startY + quadrant, i, (int) startY);
            quadrant = ~quadrant;
            // Once a half-wave reaches contentRight, the path is closed down to the bottom edge
            // and back to the start so it can be filled; each step advances by wavelength / 2, so
            // the wavelength must be at least 2 px for the loop to reach this point.
            if (i >= contentRight) {
                wavePath.lineTo(contentRight, contentBottom);
                wavePath.lineTo(contentLeft, contentBottom);
                wavePath.lineTo(contentLeft, startY);
                canvas.clipPath(clipPath);
                canvas.drawPath(wavePath, wavePaint);
                return;
            }
            i += wavelength / 2;
        }
    }

    /**
     * Only an EXACTLY spec is honoured; AT_MOST and UNSPECIFIED both yield 1000 px.
     */
    private int measureSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            return 1000;
        }
    }

    private void initPaints() {
        frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frontPaint.setStrokeWidth(0);
        frontPaint.setStyle(Paint.Style.FILL);
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStrokeWidth(0);
        backPaint.setStyle(Paint.Style.FILL);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(outlineColor);
        outlinePaint.setStrokeWidth(0);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStyle(Paint.Style.FILL);
    }

    private void updateShaders() {
        // The gradients depend on the content rectangle and on progress, but they are built only
        // here in onMeasure, so a later progress change does not move them until the next measure.
        frontPaint.setShader(new LinearGradient(contentLeft, contentTop + (contentHeight * (progress / maxProgress)), contentRight, contentBottom, frontStartColor, frontEndColor, Shader.TileMode.CLAMP));
        backPaint.setShader(new LinearGradient(contentLeft, contentTop, contentRight, contentBottom, backStartColor, backEndColor, Shader.TileMode.CLAMP));
    }

    private void startAnimation() {
        animator.setDuration(1000);
        animator.setInterpolator(INTERPOLATOR);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> ProgressWaveView.this.setOffsetFraction(animation.getAnimatedFraction()));
        animator.start();
    }

    private void setOffsetFraction(float fraction) {
        waveOffsetFraction = fraction;
        postInvalidate();
    }

    private void setProgressInternal(float progress) {
        // Setting the stored value again does nothing and does not call the listener.
        if (progress == this.progress) {
            return;
        }
        // Values are kept within minProgress and maxProgress: with max 100, 150 is stored as 100
        // and -5 as 0.
        if (progress < minProgress) {
            progress = minProgress;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        this.progress = progress;
        if (progressListener != null) {
            // The listener receives the clamped value, not the argument as passed.
            progressListener.onProgressChanged(ProgressWaveView.this, progress);
        }
        postInvalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is started again in onAttachedToWindow when the view is reattached.
        if (animator.isRunning()) {
            animator.end();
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
        // Order matters: the outline is painted first, then the back wave, then the front wave
        // over it.
        drawOutline(canvas);
        drawWave(canvas, backPath, backWaveLength, backWaveAmplitude, backOffset, backWaveSpeed, backPaint);
        drawWave(canvas, frontPath, frontWaveLength, frontWaveAmplitude, 0, frontWaveSpeed, frontPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        int width = measureSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
        contentWidth = width - getPaddingStart() - getPaddingEnd();
        contentHeight = height - getPaddingTop() - getPaddingBottom();
        contentLeft = getPaddingStart();
        contentRight = width - getPaddingEnd();
        contentTop = getPaddingTop();
        contentBottom = height - getPaddingBottom();
        // Both shaders use the content rectangle just computed, so they are rebuilt on every
        // measure.
        updateShaders();
    }

    /**
     * set max progress of wave view.
     */
    public void setMaxProgress(int maxProgress) {
        if (maxProgress == this.maxProgress) {
            return;
        }
        // A negative maximum is stored as 0; the current progress is not re-clamped here, so it
        // can stay above a lowered maximum until the next setProgress.
        this.maxProgress = (maxProgress < 0) ? 0 : maxProgress;
        postInvalidate();
    }

    /**
     * set listener that monitor progress change.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener progressListener) {
        // Passing null stops notifications, since the listener is called only when it is not null.
        this.progressListener = progressListener;
    }

    /**
     * set current progress of wave view.
     */
    public void setProgress(float progress) {
        setProgressInternal(progress);
    }

    /**
     * 水位变化监听器
     */
    public interface OnProgressChangeListener {

        /**
         * progress changed callback.
         *
         * @param waveView progress src view
         * @param progress current value
         */
        void onProgressChanged(ProgressWaveView waveView, float progress);
    }

}
