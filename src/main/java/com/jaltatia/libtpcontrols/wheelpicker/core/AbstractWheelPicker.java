/*
 * Keeps the selection as an index plus a pixel offset. Each touch move adds to offset. Whenever
 * the offset passes half an item height, the index steps and the offset is pulled back by one item
 * height, so a subclass's onDraw can place items from these two fields alone. Release or cancel
 * resets the offset to zero, reports the idle state, then reports the selected item. The listener
 * hears drag start, each move and the final choice, in that order.
 */
package com.jaltatia.libtpcontrols.wheelpicker.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. Dragging moves the wheel one item per item height; on release it
 * settles on the nearest item and tells the listener which one is selected.
 */
public abstract class AbstractWheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<String> data = new ArrayList<>();
    protected int itemIndex;
    protected int itemHeight;
    /** How far the wheel is dragged away from the selected item, in pixels. */
    protected float offset;
    private float lastY;
    private OnWheelChangeListener listener;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (40 * density);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // Clamps the index into the new list. With an empty list, size - 1 is -1, so the result is
        // 0 even though no item exists.
        itemIndex = Math.max(0, Math.min(itemIndex, this.data.size() - 1));
        invalidate();
    }

    public void setItemIndex(int index) {
        itemIndex = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for three item heights wide and five tall (120 by 200 pixels at density 1); the
        // parent's spec decides the final size.
        setMeasuredDimension(resolveSize(itemHeight * 3, widthMeasureSpec),
                resolveSize(itemHeight * 5, heightMeasureSpec));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is not consumed, so no state or selection callbacks fire.
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                notifyState(SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // an item dragged past half an item height becomes the selected one
                while (offset > itemHeight / 2f && itemIndex > 0) {
                    itemIndex--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && itemIndex < data.size() - 1) {
                    itemIndex++;
                    offset += itemHeight;
                }
                if (listener != null) {
                    // Called after the index is adjusted, so away from the ends the offset
                    // reported here is within half an item height of the selected item.
                    listener.onWheelScrolling(offset, itemIndex);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the offset snaps the wheel straight onto the selected item, with no
                // settling animation.
                offset = 0;
                invalidate();
                notifyState(SCROLL_STATE_IDLE);
                if (listener != null) {
                    listener.onWheelSelected(itemIndex, data.get(itemIndex));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onWheelScrollStateChanged(state);
        }
    }

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaY, float selectedIndex);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }
}
