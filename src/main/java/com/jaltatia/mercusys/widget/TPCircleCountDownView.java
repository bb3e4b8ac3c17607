/*
 * Draws a circular countdown: two concentric ring strokes, with an arc over the outer ring that
 * sweeps clockwise from the top as a ValueAnimator runs from 0 to 360. Colors come from XML
 * attributes or setters and stroke widths from fixed dp values, all loaded into three Paint
 * objects at construction. startCountDown drives the animator, which stores the angle, redraws,
 * writes a percentage into the caller's TextView and calls the callback at 360. onMeasure gives
 * any wrap_content dimension a 200 dp default.
 */
package com.jaltatia.mercusys.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.mercusys.halo.R;

import com.jaltatia.mercusys.Utils.DensityUtils;

/**
 * 圆形倒计时控件
 */
public class TPCircleCountDownView extends View {
    /**
     * 外圈默认颜色
     */
    private final static int DEFAULT_OUTER_CIRCLE_COLOR = Color.parseColor("#eeefef");
    /**
     * 内圈默认颜色
     */
    private final static int DEFAULT_INNER_CIRCLE_COLOR = Color.parseColor("#f9f9fa");
    /**
     * 默认的进度条圆弧颜色
     */
    private final static int DEFAULT_PROGRESS_COLOR = Color.parseColor("#4acbd6");
    /**
     * 外圈的圆画笔
     */
    private Paint outerCirclePaint;
    /**
     * 内圈的圆画笔
     */
    private Paint innerCirclePaint;
    /**
     * 进度条圆弧画笔
     */
    private Paint progressPaint;
    /**
     * 外圈的圆颜色
     */
    private int outerCircleColor = DEFAULT_OUTER_CIRCLE_COLOR;
    /**
     * 内圈的圆颜色
     */
    private int innerCircleColor = DEFAULT_INNER_CIRCLE_COLOR;
    /**
     * 进度条圆弧的颜色
     */
    private int progressColor = DEFAULT_PROGRESS_COLOR;
    /**
     * 外圈的宽度
     */
    private float outerStrokeWidth;
    /**
     * 内圈的宽度
     */
    private float innerStrokeWidth;
    /**
     * 最外面矩形的位置信息
     */
    private final RectF progressBounds = new RectF();
    /**
     * 是否在倒计时
     */
    private boolean isCountingDown = false;
    /**
     * 进度条扫过的角度
     */
    private int progressAngle;
    /**
     * 圆弧的矩形位置
     */
    private RectF arcBounds = new RectF();
    /**
     * 倒计时动画
     */
    private ValueAnimator countDownAnimator;
    /**
     * 倒计时结束回调
     */
    private CountDownCallback countDownCallback;

    public TPCircleCountDownView(Context context) {
        this(context, null);
    }

    public TPCircleCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPCircleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the paints exist before any setter or draw runs.
        initAttributes(context, attrs);
    }

    /**
     * The arc's rectangle matches the outer circle and the progress paint has the outer stroke
     * width, so the arc covers the outer ring. Positive sweep angles on an Android canvas go
     * clockwise, so the arc grows clockwise from 12 o'clock.
     */
    private void drawProgress(Canvas canvas, int centerX, int centerY, int radius) {
        //圆弧所在的矩形与外圈的圆重合
        progressBounds.top = centerY - radius;
        progressBounds.bottom = centerY + radius;
        progressBounds.left = centerX - radius;
        progressBounds.right = centerX + radius;
        canvas.save();

        arcBounds.set(progressBounds.left, progressBounds.top, progressBounds.right, progressBounds.bottom);
        //从正上方（270度）开始绘制圆弧
        canvas.drawArc(arcBounds, 270, progressAngle, false, progressPaint);
        canvas.restore();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TPCircleCountDownView);
            // Attribute indexes 1, 0 and 2 give the outer, inner and progress colors; they must
            // follow the order declared in R.styleable.TPCircleCountDownView. An unset attribute,
            // or null attrs, keeps the default color.
            outerCircleColor = array.getColor(1, DEFAULT_OUTER_CIRCLE_COLOR);
            innerCircleColor = array.getColor(0, DEFAULT_INNER_CIRCLE_COLOR);
            progressColor = array.getColor(2, DEFAULT_PROGRESS_COLOR);
            array.recycle();
        }
        // Widths are fixed dp values converted to pixels and cannot be set from XML.
        outerStrokeWidth = DensityUtils.dpToPx(context, 8F);
        innerStrokeWidth = DensityUtils.dpToPx(context, 13F);
        //设置外圈圆画笔
        outerCirclePaint = new Paint();
        outerCirclePaint.setColor(outerCircleColor);
        outerCirclePaint.setAntiAlias(true);
        outerCirclePaint.setStyle(Paint.Style.STROKE);
        outerCirclePaint.setStrokeWidth(outerStrokeWidth);
        //设置内圈圆画笔
        innerCirclePaint = new Paint();
        innerCirclePaint.setColor(innerCircleColor);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setStrokeWidth(innerStrokeWidth);
        //设置进度条画笔
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(outerStrokeWidth);
        progressPaint.setColor(progressColor);
        // A round cap extends each arc end by half the stroke width beyond the swept angle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
    }

    public void startCountDown(Context context, final TextView textView, int countDownSeconds) {
        this.isCountingDown = true;
        // The animator is built once; later calls restart it with the first call's duration,
        // TextView and context, so a different countDownSeconds then has no effect. Example: a
        // first call with 30 gives a 30000 ms linear run from 0 to 360.
        if (countDownAnimator == null) {
            countDownAnimator = ValueAnimator.ofInt(0, 360).setDuration(countDownSeconds * 1000);
            countDownAnimator.addUpdateListener(valueAnimator -> {
                progressAngle = (int) valueAnimator.getAnimatedValue();
                invalidate();
                // Integer division turns 180 degrees into 50 and 359 into 99; at 360 the text
                // keeps its last value and only the callback fires.
                if (progressAngle != 360)
                    textView.setText(context.getString(com.mercusys.halo.R.string.common_percent_format, (progressAngle * 100) / 360));
                if (progressAngle == 360 && countDownCallback != null) {
                    countDownCallback.onCountDownFinish();
                }
            });
            countDownAnimator.setInterpolator(new LinearInterpolator());
        }
        countDownAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        int width = getWidth() - getPaddingStart() - getPaddingEnd();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        //控件宽高中较小值的二分之一减去外环宽度即为圆的半径
        int radius = Math.min(width, height)/2 - (int) outerStrokeWidth;
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        //画外圈的圆
        canvas.drawCircle(centerX, centerY,
                radius, outerCirclePaint);
        //画内圈的圆
        canvas.drawCircle(centerX, centerY,
                radius - (outerStrokeWidth + innerStrokeWidth) / 2, innerCirclePaint);
        //画进度条
        if (isCountingDown) {
            // The arc appears only after startCountDown has set isCountingDown, which stays set
            // afterwards.
            drawProgress(canvas, centerX, centerY, radius);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure supplies sizes from the specs; only dimensions declared wrap_content are
        // replaced by 200 dp, and when neither is, super's result stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultSize = DensityUtils.dpToPx(getContext(), 200F);
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defaultSize, defaultSize);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defaultSize, getMeasuredHeight());
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(getMeasuredWidth(), defaultSize);
        }
    }

    /**
     * Each setter updates both the field and its paint; postInvalidate allows calling it off the
     * UI thread.
     */
    public void setCircleProgressColor(int color) {
        this.progressColor = color;
        progressPaint.setColor(color);
        postInvalidate();
    }

    public void setCountDownCallBack(CountDownCallback countDownCallback) {
        this.countDownCallback = countDownCallback;
    }

    public void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
        innerCirclePaint.setColor(innerCircleColor);
        postInvalidate();
    }

    public void setOuterCircleColor(int outerCircleColor) {
        this.outerCircleColor = outerCircleColor;
        outerCirclePaint.setColor(outerCircleColor);
        postInvalidate();
    }

    /**
     * Its method is called from the animator's update listener when the angle reaches 360.
     */
    public interface CountDownCallback {
        /**
         * 倒计时结束
         */
        void onCountDownFinish();
    }
}
