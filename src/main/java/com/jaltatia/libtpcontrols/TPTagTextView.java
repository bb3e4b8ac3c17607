/*
 * Builds its rounded background in code. The constructor works out a 6dp padding value and applies
 * style 0. Each setTagStyle call then replaces the background with a new GradientDrawable, either
 * filled or outlined, and sets a matching text colour.
 */
package com.jaltatia.libtpcontrols;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small rounded label. Style 0 is the filled accent tag; any other style is the grey outline
 * tag.
 */
public class TPTagTextView extends AppCompatTextView {

    /**
     * 6dp converted to pixels and rounded; the padding getters return it and setTagStyle derives
     * the outline width from it.
     */
    private final int textPadding;

    public TPTagTextView(Context context) {
        this(context, null);
    }

    public TPTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPadding = Math.round(6 * getResources().getDisplayMetrics().density);
        setTagStyle(0);
    }

    public void setTagStyle(int style) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        if (style == 0) {
            background.setColor(Color.parseColor("#2D5FF5"));
            setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.TRANSPARENT);
            // The stroke is a sixth of the padding, but at least 1px. At density 2 the padding is
            // 12, so the stroke is 2px. At density 0.75 the padding rounds to 5, 5/6 is 0, and the
            // max lifts it to 1.
            background.setStroke(Math.max(1, textPadding / 6), Color.parseColor("#8A94A6"));
            setTextColor(Color.parseColor("#5B6475"));
        }
        setBackground(background);
    }

    public int getTextPaddingStart() {
        return textPadding;
    }

    public int getTextPaddingEnd() {
        return textPadding;
    }
}
