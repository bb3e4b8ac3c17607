/*
 * Draws a row of four numbers, each padded to at least two digits and followed by its text label,
 * centred horizontally in the view. The constructor fills parallel lists of numbers and labels
 * from styled attributes and gives both paints one text color. onDraw first measures the whole row
 * to find its starting x, then draws the groups left to right, advancing one shared x with the
 * same gaps the measuring pass counted. Each digit is compared with the digit at the same place in
 * previousNumbers, which decides between an opaque draw and a two-layer cross-fade.
 */
package com.jaltatia.mercusys.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

public class NumberFlipView extends View {

    private Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Cross-fade weight: a differing previous digit is drawn at alpha (1 - flipFraction) * 255 and
     * the current digit at flipFraction * 255, so 0.25 gives 191 and 63.
     */
    private float flipFraction;
    private float flipOffsetUp;
    private float flipOffsetDown;
    /**
     * onDraw reads indices 0 to 3 of the number lists and the labels, so each must hold at least
     * four entries.
     */
    private List<Integer> flipNumbers = new ArrayList<>();
    private List<Integer> previousNumbers = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private Rect textBounds = new Rect();
    private List<String> currentDigits = new ArrayList<>();
    private List<String> nextDigits = new ArrayList<>();

    public NumberFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberFlipView);

        int textColor = typedArray.getColor(6, Color.WHITE);
        float numberTextSize = typedArray.getDimension(7, 16);
        float labelTextSize = typedArray.getDimension(8, 16);

        flipNumbers.add(typedArray.getInteger(0, 0));
        flipNumbers.add(typedArray.getInteger(2, 0));
        flipNumbers.add(typedArray.getInteger(5, 0));
        flipNumbers.add(typedArray.getInteger(10, 0));

        // TypedArray.getString returns null for an attribute that is not set, and onDraw calls
        // length() on every label, so all four label attributes must be supplied.
        labels.add(typedArray.getString(1));
        labels.add(typedArray.getString(3));
        labels.add(typedArray.getString(4));
        labels.add(typedArray.getString(9));

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16,
                context.getResources().getDisplayMetrics());

        digitPaint.setColor(textColor);
        digitPaint.setTextSize(numberTextSize);
        labelPaint.setColor(textColor);
        labelPaint.setTextSize(labelTextSize);

        previousNumbers.addAll(flipNumbers);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bounds of "0" serve as the cell size for every digit, so all digits get the same
        // width whatever their glyph.
        digitPaint.getTextBounds("0", 0, 1, textBounds);
        int digitWidth = textBounds.width();
        float digitHeight = textBounds.height();

        float labelWidth = 0;
        // Each label adds its width plus a 30 px gap; after the loop textBounds still holds the
        // last label, so labelHeight below is that label's height.
        for (int i = 0; i < labels.size(); i++) {
            labelPaint.getTextBounds(labels.get(i), 0, labels.get(i).length(), textBounds);
            labelWidth = (labelWidth + 30) + textBounds.width();
        }

        float labelHeight = textBounds.height();

        float totalWidth = 0;
        for (int i = 0; i < 4; i++) {
            String currentNumber = String.valueOf(flipNumbers.get(i));
            if (currentNumber.length() < 2) {
                currentNumber = "0" + currentNumber;
            }
            // A group of n digits takes (n - 1) * (w + 10) + (w + 20); with w = 20 and the value 5
            // padded to "05" that is 30 + 40 = 70, the same advance the drawing loop makes.
            totalWidth += (currentNumber.length() - 1) * (digitWidth + 10) + (digitWidth + 20);
        }
        float startX = (getWidth() - labelWidth - totalWidth) / 2;

        for (int i = 0; i < 4; i++) {

            currentDigits.clear();
            nextDigits.clear();

            String currentNumber = String.valueOf(flipNumbers.get(i));
            // A single digit gets a leading zero, so 7 becomes "07" while 123 stays "123".
            if (currentNumber.length() < 2) {
                currentNumber = "0" + currentNumber;
            }
            for (int j = 0; j < currentNumber.length(); j++) {
                currentDigits.add(String.valueOf(currentNumber.charAt(j)));
            }

            String nextNumber = String.valueOf(previousNumbers.get(i));
            if (nextNumber.length() < 2) {
                nextNumber = "0" + nextNumber;
            }
            for (int j = 0; j < currentNumber.length(); j++) {
                nextDigits.add(String.valueOf(nextNumber.charAt(j)));
            }

            for (int j = 0; j < currentDigits.size(); j++) {
                String currentDigit = currentDigits.get(j);
                String nextDigit = nextDigits.get(j);

                if (!currentDigit.equals(nextDigit)) {
                    digitPaint.setAlpha((int) ((1 - flipFraction) * 255));
                    // drawText places the baseline, so adding half the digit height to the view's
                    // vertical centre centres the glyph.
                    canvas.drawText(nextDigit, startX, getHeight() / 2 + flipOffsetDown + digitHeight / 2, digitPaint);
                    digitPaint.setAlpha((int) (flipFraction * 255));
                    canvas.drawText(currentDigit, startX, getHeight() / 2 + flipOffsetUp + digitHeight / 2, digitPaint);
                } else {
                    digitPaint.setAlpha(255);
                    canvas.drawText(currentDigit, startX, getHeight() / 2 + digitHeight / 2, digitPaint);
                }

                // no spacing after the last digit of a group
                if (j < currentDigits.size() - 1) {
                    startX += digitWidth + 10;
                }
            }


            startX += digitWidth + 20;
            labelPaint.getTextBounds(labels.get(i), 0, labels.get(i).length(), textBounds);
            canvas.drawText(labels.get(i), startX, getHeight() / 2 + labelHeight, labelPaint);
            startX += textBounds.width() + 30;
        }

    }

    /**
     * Both lists receive the same values, so no digit differs and every digit is drawn opaque on
     * the next draw.
     */
    public void setFlipNumberList(List<Integer> flipNumbers) {
        this.flipNumbers.clear();
        this.flipNumbers.addAll(flipNumbers);
        this.previousNumbers.clear();
        this.previousNumbers.addAll(this.flipNumbers);
        invalidate();
    }

}
