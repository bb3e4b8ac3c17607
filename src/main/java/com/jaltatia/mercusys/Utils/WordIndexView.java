/*
 * Draws the 26 letters A to Z in equal rows down the view and maps each touch's y position to a
 * row, telling the listener whenever the touched row changes. lastTouchedIndex holds the last
 * reported row, so moving within a row reports nothing new. Lifting the finger resets it, so the
 * next touch reports again even on the same letter. Letter color and size come from the layout,
 * with a light gray color and 12 sp as defaults.
 */
package com.jaltatia.mercusys.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;

/**
 * Vertical A-Z index bar that reports the letter being touched.
 */
public class WordIndexView extends View {
    private OnTouchingLetterChangedListener touchListener;
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no letter has been reported since the last ACTION_UP.
     */
    private int lastTouchedIndex = -1;
    private Paint letterPaint = new Paint();
    private int letterColor;
    private float letterSize;

    public WordIndexView(Context context) {
        this(context, null);
    }

    public WordIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 1 is the letter color and index 0 is the letter size; the array is recycled once
        // both are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WordIndexView);
        letterColor = typedArray.getColor(1,
                ContextCompat.getColor(context, R.color.common_tplink_light_gray));
        letterSize = typedArray.getDimension(0,
                DisplayUtils.spToPx(context, 12f));
        typedArray.recycle();
    }

    /**
     * Overrides dispatch without calling super, so onTouchEvent and any OnTouchListener never run,
     * and every event is consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int previousIdx = lastTouchedIndex;
        // The row comes from the fraction of the height: y = 130 on a 520 px view gives 130 / 520
        // * 26 = 6.5, truncated to 6, which is "G". The cast truncates toward zero, so a y just
        // above the top (-10 gives -0.5) still maps to row 0.
        final int index = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touches below the view give index 26 or more and are ignored. Without a
                // listener, lastTouchedIndex is not updated either.
                if (previousIdx != index && touchListener != null &&
                        index >= 0 && index < letters.length) {
                    touchListener.onLetterChanged(letters[index]);
                    lastTouchedIndex = index;
                }
                break;
            case MotionEvent.ACTION_UP:
                lastTouchedIndex = -1;
                break;
            // ACTION_CANCEL lands here and does not reset lastTouchedIndex.
            default:
                break;
        }
        return true;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division leaves the remainder unused at the bottom: on a 530 px view, rows are
        // 20 px and the last baseline is at 520. Each letter's baseline is the bottom of its row,
        // centered horizontally by its measured width.
        final int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            letterPaint.setColor(letterColor);
            letterPaint.setTextSize(letterSize);
            letterPaint.setTypeface(Typeface.DEFAULT);
            letterPaint.setAntiAlias(true);
            float letterX = (float) width / 2 - letterPaint.measureText(letters[i]) / 2;
            float letterY = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], letterX, letterY, letterPaint);
            // The paint is reset after each letter, which is why color, size, typeface and
            // anti-aliasing are set again on every pass.
            letterPaint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
        touchListener = l;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }
}
