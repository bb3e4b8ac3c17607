/*
 * Draws a circular radar: a gradient-filled disc, optional rings around it, centred text, and,
 * while isSweeping is true, a quarter-circle sweep that turns a little on every frame.
 * initAttributes reads colors, text and sweep speed from styled attributes and builds all paints
 * with fixed dp-based stroke widths and gaps. onDraw derives the centre and radius from the padded
 * size and calls drawRadarBase, drawCenterText and drawSweep in that order; drawSweep relies on
 * ringBounds, which drawRadarBase fills. onMeasure uses 200 dp for any side set to wrap_content.
 */
package com.jaltatia.mercusys.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;


import com.mercusys.halo.R;

public class RadarView extends View {
    private int sweepColor;
    private int primaryColor;
    private int whiteColor;
    private int backgroundColor;

    private Paint sweepPaint;
    private RectF sweepBounds;

    private Paint ringPaint;
    private Paint outerPaint;
    private Paint outerRingPaint;

    /**
     * Seconds per full turn at 60 frames per second: onDraw steps the angle by 360 / sweepSpeed /
     * 60 degrees per frame.
     */
    private float sweepSpeed;
    private int textColor;
    private float textSize;
    private Paint circlePaint;
    private LinearGradient sweepGradient;
    /**
     * 3 dp; also used as innerRadius, the margin between the view edge and the disc when there is
     * no outer ring.
     */
    private int strokeWidth;
    private boolean isSweeping = false;
    private int innerRadius;
    private String centerText = "";
    private TextPaint textPaint;
    private Rect textBounds = new Rect();
    private int ringPaintColorHolder;
    /**
     * Filled on the first drawRadarBase call and read later by drawSweep to build its gradient.
     */
    private final RectF ringBounds = new RectF();
    // 雷达与外层圆的间隙
    private int outerGap;
    // 外层实线圆的间隙
    private int outerRingGap;
    // 与内层实线圆的间隙
    private int ringOffset;
    // 外层圆的颜色
    private int outerColor;
    // 外层实线圆的颜色
    private int outerRingColor;
    private Shader sweepShader;
    private int gradientStartColor;
    private int gradientEndColor;
    private float sweepAngle = 0;
    /**
     * Chooses between the ringed and the plain disc, the spacing around the disc, the layer type
     * and multi-line text for long labels.
     */
    private boolean hasOuterRing;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    //设置雷达的基础圆形
    private void drawRadarBase(Canvas canvas, int centerX, int centerY, int circleRadius) {
        // 绘制实心区域
        if (sweepShader == null) {
            // 渐变色，由上到下
            ringBounds.top = centerY - circleRadius;
            // The bounds and the shader are computed only on the first draw, so a later size
            // change keeps the first circle's bounds and gradient.
            ringBounds.bottom = centerY + circleRadius;
            ringBounds.left = centerX - circleRadius;
            ringBounds.right = centerX + circleRadius;
            sweepShader = new LinearGradient(ringBounds.left, ringBounds.top, ringBounds.left,
                ringBounds.bottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            // Rotating the vertical gradient by 90 degrees about the centre turns it into a
            // horizontal gradient across the disc.
            Matrix matrix = new Matrix();
            // 垂直变换
            matrix.setRotate(90, centerX, centerY);
            sweepShader.setLocalMatrix(matrix);
            circlePaint.setShader(sweepShader);
        }
        // The layer type is set on every draw: hardware when the rings are drawn, software
        // otherwise.
        if (hasOuterRing) {
            // 绘制填充的圆形背景
            setLayerType(LAYER_TYPE_HARDWARE, circlePaint);
            // With 1 px per dp and disc radius r, the outer circle sits at r + 2.5 and the outer
            // ring at r + 5 + 3 = r + 8; onDraw shrinks r by 5 + 6 = 11 from the half-size R, so
            // the ring lies at R - 3 and its 5 px stroke reaches R - 0.5, just inside the view.
            canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
            // 绘制内层实线圆
            canvas.drawCircle(centerX, centerY, circleRadius - ringOffset, ringPaint);
            // 绘制外层圆
            canvas.drawCircle(centerX, centerY, (circleRadius + outerGap / 2f), outerPaint);
            // 绘制外层实线圆
            canvas.drawCircle(centerX, centerY, (circleRadius + outerGap + outerRingGap / 2f), outerRingPaint);
        } else {
            setLayerType(LAYER_TYPE_SOFTWARE, circlePaint);
            canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
        }
    }

    //设置触发雷达的方法
    private void drawSweep(Canvas canvas, int centerX, int centerY, int radius) {
        // 设置扫描渐变色
        if (sweepGradient == null) {
            // 渐变色，由顶部中点到右侧中点
            sweepGradient = new LinearGradient(centerX, ringBounds.top, ringBounds.right, centerY,
                backgroundColor, whiteColor, Shader.TileMode.CLAMP);
        }
        // The sweep gradient is built once, from the top centre of ringBounds to its right centre,
        // running from the transparent resource color to white.
        sweepPaint.setShader(sweepGradient);
        // Draw the partially transparent sweep
        sweepBounds.set(centerX - radius + ringOffset, centerY - radius + ringOffset,
            centerX + radius - ringOffset, centerY + radius - ringOffset);
        // At sweepAngle 0 the arc from -90 to 0 degrees is turned back 90 degrees, so it covers
        // the upper-left quarter; the rotation is not undone here, which is why drawSweep is the
        // last draw in onDraw.
        canvas.rotate(sweepAngle - 90, centerX, centerY);
        canvas.drawArc(sweepBounds, -90, 90, true, sweepPaint);
    }

    private void drawCenterText(Canvas canvas, int centerX, int centerY) {
        // Multi-line text is laid out half the padded width wide, and its centre is placed at
        // totalWidth / 2 on both axes from the canvas origin; with width 400 and no padding the
        // layout is 200 wide and is shifted right by 100.
        if (hasOuterRing && centerText.length() > 6) {
            // 有外层圆且文字较长时，绘制多行文字样式
            int totalWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            StaticLayout staticLayout = new StaticLayout(centerText, textPaint, totalWidth / 2,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            canvas.save();
            // 左边缩进距离
            float marginLength = totalWidth / 2f;
            canvas.translate(marginLength - staticLayout.getWidth() * 1.0f / 2, marginLength - staticLayout.getHeight() * 1.0f / 2);
            staticLayout.draw(canvas);
            canvas.restore();
        } else {
            // 居中绘制
            textPaint.getTextBounds(centerText, 0, centerText.length(), textBounds);
            canvas.drawText(centerText, centerX - textBounds.width() / 2,
                centerY + textBounds.height() / 2, textPaint);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        primaryColor = context.getResources().getColor(R.color.teal);
        whiteColor = context.getResources().getColor(R.color.white);
        backgroundColor = context.getResources().getColor(R.color.transparent);
        // 扫描线的速度
        sweepSpeed = 2f;
        // Without attributes only sweepSpeed and the three resource colors are set; the other
        // colors and textSize stay 0 and centerText stays empty.
        if (attrs != null) {
            final TypedArray resource = context.obtainStyledAttributes(attrs, R.styleable.RadarView);
            // 扫描的颜色，就是圆内渐变的颜色，由于扫描是有需要有渐变效果，所以此属性没有实际作用
            sweepColor = resource.getColor(2, primaryColor);
            // 背景颜色
            resource.getColor(11, whiteColor);
            // 扫描线的速度
            sweepSpeed = resource.getFloat(10, sweepSpeed);
            // Zero or negative speeds become 3, which keeps the divisor in onDraw positive.
            sweepSpeed = sweepSpeed <= 0f ? 3f : sweepSpeed;
            // 中间文字默认颜色
            textColor = resource.getColor(7, primaryColor);
            textSize = resource.getDimension(8, 16);
            resource.getDimension(9, 13);
            //中间文字内容
            centerText = resource.getString(6);
            // 内层实心圆颜色
            ringPaintColorHolder = resource.getColor(3, whiteColor);
            // 外层圆颜色
            outerColor = resource.getColor(4, whiteColor);
            // 外层实线圆颜色
            outerRingColor = resource.getColor(5, whiteColor);
            // 渐变色，由上到下
            gradientStartColor = resource.getColor(1, primaryColor);
            // 渐变色，由上到下
            gradientEndColor = resource.getColor(0, primaryColor);
            // centerText may be null here when that attribute is absent; onDraw checks it with
            // TextUtils.isEmpty, which accepts null, before drawing any text.
            resource.recycle();
        }

        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);
        sweepBounds = new RectF();
        // 默认粗细3dp
        strokeWidth = DensityUtils.dpToPx(context, 3f);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        // The shader set in drawRadarBase takes over the fill color on the first draw; this
        // color's alpha still applies to it.
        circlePaint.setColor(sweepColor);

        circlePaint.setAntiAlias(true);
        innerRadius = strokeWidth;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        ringPaint = new Paint();
        ringPaint.setColor(ringPaintColorHolder);
        // 内层实线圆的粗细
        ringPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.5f));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        // 与内层实线圆的间隙
        ringOffset = DensityUtils.dpToPx(context, 4f);
        // 外层圆
        outerPaint = new Paint();
        outerPaint.setColor(outerColor);
        // 外层圆的粗细
        outerPaint.setStrokeWidth(DensityUtils.dpToPx(context, 4f));
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setAntiAlias(true);

        //外层实线圆
        outerRingPaint = new Paint();
        outerRingPaint.setColor(outerRingColor);
        // 外层实线圆的粗细
        outerRingPaint.setStrokeWidth(DensityUtils.dpToPx(context, 5f));
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setAntiAlias(true);
        //和外层圆的间隙
        outerGap = DensityUtils.dpToPx(context, 5f);
        // 外层实线圆的间隙
        outerRingGap = DensityUtils.dpToPx(context, 6f);
    }

    /**
     * EXACTLY keeps the given size, AT_MOST takes the smaller of the padded desired size and the
     * limit, and UNSPECIFIED takes the padded desired size; for example, 600 px desired with 20 px
     * padding on each side under AT_MOST 500 gives min(640, 500) = 500, and the result is never
     * below the suggested minimum.
     */
    private int measureHeight(int measureSpec, int desiredHeight) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            int paddedHeight = getPaddingTop() + desiredHeight + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(paddedHeight, specSize);
            } else {
                specSize = paddedHeight;
            }
        }
        return Math.max(specSize, getSuggestedMinimumHeight());
    }

    /**
     * Same rules as measureHeight, using left and right padding.
     */
    private int measureWidth(int measureSpec, int desiredWidth) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            int paddedWidth = getPaddingLeft() + desiredWidth + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(paddedWidth, specSize);
            } else {
                specSize = paddedWidth;
            }
        }
        return Math.max(specSize, getSuggestedMinimumWidth());
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // available space
        int availWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        int availHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // 圆的半径
        int circleRadius = Math.min(availWidth, availHeight) / 2;
        // 计算圆心位置
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // 绘制区域
        int spacing = hasOuterRing ? outerGap + outerRingGap : innerRadius;
        int radarRadius = circleRadius - spacing;
        // 绘制圆形背景
        drawRadarBase(canvas, centerX, centerY, radarRadius);
        // 绘制居中文字
        if (!TextUtils.isEmpty(centerText)) {
            drawCenterText(canvas, centerX, centerY);
        }
        //绘制雷达触发（圆内渐变色）
        if (isSweeping) {
            drawSweep(canvas, centerX, centerY, radarRadius);
            // With sweepSpeed 2 the angle grows 3 degrees per frame and returns to 0 after 120
            // frames; calling invalidate from onDraw keeps requesting frames for as long as
            // isSweeping stays true.
            sweepAngle = (sweepAngle + (360f / sweepSpeed) / 60) % 360;
            // Trigger the next frame of the animation
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultSize = DensityUtils.dpToPx(getContext(), 200f);
        // 在布局文件中，高宽都是用WRAP_CONTENT时，会调用此方法
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(measureWidth(widthMeasureSpec, defaultSize), measureHeight(
                heightMeasureSpec, defaultSize));
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defaultSize, getMeasuredHeight());
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(getMeasuredWidth(), defaultSize);
        }
    }

    /**
     * A null or empty title hides the text; with rings shown, titles longer than six characters
     * are drawn on several lines.
     */
    public void setCenterStr(String title) {
        centerText = title;
        invalidate();
    }
}
