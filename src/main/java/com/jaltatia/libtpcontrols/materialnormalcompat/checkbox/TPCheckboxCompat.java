package com.jaltatia.libtpcontrols.materialnormalcompat.checkbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A checkbox that tells its listener whether a change came from the user (a tap) or from code
 * (setChecked), so screens can show device state without counting it as an edit.
 */
public class TPCheckboxCompat extends AppCompatCheckBox {

    private boolean fromUser = false;

    public TPCheckboxCompat(Context context) {
        this(context, null);
    }

    public TPCheckboxCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        fromUser = true;
        try {
            return super.onTouchEvent(ev);
        } finally {
            fromUser = false;
        }
    }

    @Override
    public boolean performClick() {
        fromUser = true;
        try {
            return super.performClick();
        } finally {
            fromUser = false;
        }
    }

    /**
     * Replaces any listener set before. Null removes it.
     */
    public void setOnCheckedChangeListener(final OnCheckboxCheckedChangeListener listener) {
        if (listener == null) {
            setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            return;
        }
        setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (buttonView, isChecked) ->
                listener.onCheckedChanged(buttonView, isChecked, fromUser));
    }

    public interface OnCheckboxCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser);
    }
}
