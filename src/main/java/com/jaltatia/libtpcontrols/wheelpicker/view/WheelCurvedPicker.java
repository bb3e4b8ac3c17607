/*
 * Draws the selected item and up to two neighbours on each side, using the index and offset kept
 * by AbstractWheelPicker. Each item shrinks and fades by a cosine of its distance from the centre
 * line.
 */
package com.jaltatia.libtpcontrols.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jaltatia.libtpcontrols.wheelpicker.core.AbstractWheelPicker;

/**
 * A wheel drawn as a drum: items shrink and fade the further they sit from the centre line.
 */
public class WheelCurvedPicker extends AbstractWheelPicker {

    private static final int VISIBLE_AROUND = 2;

    public WheelCurvedPicker(Context context) {
        this(context, null);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        float size = paint.getTextSize();
        for (int i = itemIndex - VISIBLE_AROUND; i <= itemIndex + VISIBLE_AROUND; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centreY + (i - itemIndex) * itemHeight + offset;
            // Distance is scaled by three item heights and capped at 1. An item one height away
            // gives 1/3 and a cosine of about 0.87, so it is drawn at about 0.95 of full size with
            // alpha about 231.
            float distance = Math.min(1f, Math.abs(y - centreY) / (itemHeight * (VISIBLE_AROUND + 1)));
            float scale = (float) Math.cos(distance * Math.PI / 2);
            paint.setTextSize(size * (0.6f + 0.4f * scale));
            paint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            canvas.drawText(data.get(i), centreX, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        // Restores the shared paint so the next draw starts from the base size and full opacity.
        paint.setTextSize(size);
        paint.setAlpha(255);
    }
}
