package com.jaltatia.libtpcontrols.materialnormalcompat.radio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * The library's radio button, in the app's material look.
 */
public class TPRadioButton extends AppCompatRadioButton {

    public TPRadioButton(Context context) {
        this(context, null);
    }

    public TPRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
