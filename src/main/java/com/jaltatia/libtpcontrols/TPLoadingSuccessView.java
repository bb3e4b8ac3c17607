/*
 * Draws a white-by-default tick mark made of two straight strokes, centred in the view, with the
 * colour taken from XML attributes. Each onDraw call first recomputes the centre, radius, three
 * tick points and a new Paint from the current size, and then strokes start to mid and mid to end.
 * Measuring takes the exact size when one is given. Otherwise it uses padding plus the suggested
 * minimum, where an AT_MOST width grows to the full allowance and an AT_MOST height is capped by
 * it. The centre coordinates travel through a Bundle that wraps the superclass state.
 */
package com.jaltatia.libtpcontrols;

import com.mercusys.halo.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 成功对号样式
 */

public class TPLoadingSuccessView  extends View {
    /**
     * In pixels, this sets the Paint width and also the overlap offset in drawTick.
     */
    private int strokeWidth = 6;
    private float radius;
    /**
     * These starting values are replaced by updateLayout before the first stroke.
     */
    private float centerX = 550, centerY = 550;
    //成功对号颜色
    private int successColor = Color.WHITE;
    private Paint paint;
    /**
     * These points are null until computePoints runs, and drawTick needs all three of them.
     */
    private TickPoint startPoint, midPoint, endPoint;

    public TPLoadingSuccessView(Context context){
        this(context, null);
    }

    public TPLoadingSuccessView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public TPLoadingSuccessView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    private void updateLayout() {
        centerX = getPaddingLeft() + getWidth() / 2.0f; 
        centerY = getPaddingTop() + getHeight() / 2.0f;
        // Integer division halves each side first, so a 101x60 view gets radius min(50, 30) = 30.
        radius = Math.min(getWidth() / 2, getHeight() / 2);
        computePoints();
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TPLoadingSuccessView);
        // If the attribute is absent, the white colour resource is used.
        successColor = attributes.getColor(R.styleable.TPLoadingSuccessView_success_color, ContextCompat.getColor(context, R.color.white));
        attributes.recycle();
    }

    /**
     * Determines the size of this view along one axis
     *
     * @param measureSpec A measureSpec packed into an int
     * @param isWidth Whether the measure spec is for a width value
     * @return The size of the view along that axis, honoring constraints from measureSpec
     */
    private int measureDimension(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();

        if (mode == MeasureSpec.EXACTLY) {
            //Must be this size
            result = size;
        } else {
            // Example: under AT_MOST 300 with 20 px padding and a minimum of 0, the width becomes
            // 300 and the height becomes 20.
            result = padding + (isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
            if (mode == MeasureSpec.AT_MOST) {
                //Width takes the larger value, height can't be bigger than the given size
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }

    protected void drawTick(Canvas canvas){
        // The first stroke runs strokeWidth/3 (2 px at width 6) past the corner, down and to the
        // right, so it overlaps the second stroke there.
        canvas.drawLine(startPoint.coordX, startPoint.coordY, midPoint.coordX+strokeWidth/3.0f, midPoint.coordY+strokeWidth/3.0f, paint);
        canvas.drawLine(midPoint.coordX, midPoint.coordY, endPoint.coordX, endPoint.coordY, paint);
    }


    protected void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(successColor);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Each point is a polar offset from the centre. Start is 0.5 radius to the left and 10° up,
     * mid is 0.45 radius down and 16° to the left, and end is 0.7 radius to the right and 24° up.
     * With radius 100 this gives start (cx-49.2, cy-8.7), mid (cx-12.4, cy+43.3) and end (cx+63.9,
     * cy-28.5).
     */
    protected void computePoints(){
        float r1 = (float) (radius * 0.5 * Math.cos(Math.toRadians(10)));
        float r2 = (float) (radius * 0.5 * Math.sin(Math.toRadians(10)));

        float r3 = (float) (radius * 0.45 * Math.sin(Math.toRadians(16)));
        float r4 = (float) (radius * 0.45 * Math.cos(Math.toRadians(16)));

        float r5 = (float) (radius * 0.7 * Math.cos(Math.toRadians(24)));
        float r6 = (float) (radius * 0.7 * Math.sin(Math.toRadians(24)));

        startPoint = new TickPoint(centerX-r1, centerY-r2);
        midPoint = new TickPoint(centerX-r3, centerY+r4);
        endPoint = new TickPoint(centerX+r5, centerY-r6);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputing on every draw makes a size or padding change take effect without extra
        // hooks.
        updateLayout();

        drawTick(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureDimension(widthMeasureSpec, true),
                measureDimension(heightMeasureSpec, false));
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle carries the saved keys, and any other state goes to the superclass
        // unchanged.
        if(state instanceof  Bundle){
            centerX = ((Bundle)state).getFloat("x");
            centerY = ((Bundle)state).getFloat("y");
            state =((Bundle)state).getParcelable("instance_state");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // The superclass state is nested under this key so that onRestoreInstanceState can unwrap
        // it.
        bundle.putParcelable("instance_state", state);
        bundle.putFloat("x", centerX);
        bundle.putFloat("y", centerY);
        return bundle;
    }

    static class TickPoint{
        public float coordX;
        public float coordY;

        public TickPoint(float x, float y){
            this.coordX = x;
            this.coordY = y;
        }
    }
}
