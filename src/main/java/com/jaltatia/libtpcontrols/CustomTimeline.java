package com.jaltatia.libtpcontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One point of a vertical timeline: a dot in the middle, with the line above it (the head) and
 * below it (the end) each drawn only when asked, so rows join into one line.
 */
public class CustomTimeline extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawHead = true;
    private boolean drawEnd = true;

    public CustomTimeline(Context context) {
        this(context, null);
    }

    public CustomTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#C5CEE0"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        dotPaint.setColor(Color.parseColor("#2D5FF5"));
    }

    public void setDrawTimelineHead(boolean draw) {
        drawHead = draw;
        invalidate();
    }

    public void setDrawTimelineEnd(boolean draw) {
        drawEnd = draw;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (drawHead) {
            canvas.drawLine(cx, 0, cx, cy, linePaint);
        }
        if (drawEnd) {
            canvas.drawLine(cx, cy, cx, getHeight(), linePaint);
        }
        canvas.drawCircle(cx, cy, Math.min(cx, 4 * getResources().getDisplayMetrics().density), dotPaint);
    }
}
