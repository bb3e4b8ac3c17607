package com.jaltatia.mercusys.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch that tells its listener whether a change came from the user (a tap or a drag) or from
 * code (setChecked), so screens can refresh the switch from device state without sending it back.
 */
public class TPSwitchCompat extends SwitchCompat {

    private boolean fromUser = false;

    public TPSwitchCompat(Context context) {
        this(context, null);
    }

    public TPSwitchCompat(Context context, AttributeSet attrs) {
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
     * Replaces any listener set with setOnCheckedChangeListener. Null removes it.
     */
    public void setOnSwitchCheckedChangeListener(final OnSwitchCheckedChangeListener listener) {
        if (listener == null) {
            setOnCheckedChangeListener(null);
            return;
        }
        setOnCheckedChangeListener((buttonView, isChecked) ->
                listener.onSwitchCheckedChanged(buttonView, isChecked, fromUser));
    }

    public interface OnSwitchCheckedChangeListener {
        void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser);
    }
}
