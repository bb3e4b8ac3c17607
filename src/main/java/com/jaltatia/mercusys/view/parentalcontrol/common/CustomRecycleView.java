/*
 * A RecyclerView meant for display only: its three constructors just pass through, and its touch
 * handler refuses every event.
 */
package com.jaltatia.mercusys.view.parentalcontrol.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecycleView extends RecyclerView {
    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // disable touch
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the list does not consume touches itself, so they go back to the
        // parent view.
        return false;
    }
}
