/*
 * Takes over a downward drag only when the first child cannot scroll further up and no refresh is
 * running, then moves that child for the rest of the gesture. startY is shared by both touch
 * methods: onInterceptTouchEvent records it on ACTION_DOWN, and onTouchEvent derives the pull from
 * it. refreshing gates the whole cycle. It is set by a far-enough release and cleared only by
 * finishRefreshing, which the caller must call once its refresh work ends.
 */
package com.jaltatia.libtpcontrols.tppulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one scrolling child. Pulling down while the child is at its top moves the child down by
 * half the drag; released past 64dp it starts refreshing and tells the listener, otherwise it
 * springs back. finishRefreshing ends the refresh and puts the child back.
 */
public class TPPullToRefreshLayout extends FrameLayout {
    private final int touchSlop;
    /**
     * 64dp in pixels. It is both the release threshold for the halved pull and the offset the
     * child is held at while refreshing.
     */
    private final float triggerDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float startY;

    public TPPullToRefreshLayout(Context context) {
        this(context, null);
    }

    public TPPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void finishRefreshing() {
        refreshing = false;
        moveContent(0);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                // A missing child counts as being at the top. canScrollVertically(-1) is true
                // while the child can still scroll toward its start, which blocks the intercept.
                boolean atTop = content == null || !content.canScrollVertically(-1);
                return !refreshing && atTop && ev.getY() - startY > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Halved and never negative: a 150px drag down from startY gives 75px, and dragging upward
        // gives 0.
        float pulled = Math.max(0, ev.getY() - startY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    moveContent(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real lift triggers a refresh; a cancelled gesture past the threshold
                // springs back like a short pull. With a 64dp threshold at density 3 (192px), the
                // finger must travel 384px because the pull is halved.
                if (!refreshing && pulled >= triggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    moveContent(triggerDistance);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    moveContent(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
