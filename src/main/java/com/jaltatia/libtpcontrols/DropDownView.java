/*
 * Puts headerView at index 0 and expandedView after it in one vertical LinearLayout, then changes
 * only the expanded view's visibility. expand, collapse and setExpandedView all read the expanded
 * flag, so a view set while expanded starts out visible. expand and collapse return early when
 * already in that state, so the listener hears only real changes.
 */
package com.jaltatia.libtpcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mercusys.halo.R;

/**
 * A header that is always shown, with an expanded view below it that expand and collapse show and
 * hide. It starts collapsed. Both sit in one vertical container (R.id.drop_down_container).
 */
public class DropDownView extends FrameLayout {

    private final LinearLayout container;

    private View headerView;
    private View expandedView;
    private boolean expanded = false;
    private DropDownListener dropDownListener;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setId(R.id.drop_down_container);
        container.setOrientation(LinearLayout.VERTICAL);
        // The container matches the parent's width but wraps its height, so the view grows and
        // shrinks as the expanded view turns VISIBLE and GONE.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View view) {
        // The old header is removed first, so only one header sits at index 0.
        if (headerView != null) {
            container.removeView(headerView);
        }
        headerView = view;
        container.addView(view, 0);
    }

    public void setExpandedView(View view) {
        if (expandedView != null) {
            container.removeView(expandedView);
        }
        expandedView = view;
        // Visibility is set before the view is added, so it matches the current state at once.
        // Appended at the end, it lands after the header even if the header is set later, since
        // headers always go to index 0.
        view.setVisibility(expanded ? VISIBLE : GONE);
        container.addView(view);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        // The flag changes even when no expanded view is set yet, so a later setExpandedView adds
        // the view as visible.
        if (expandedView != null) {
            expandedView.setVisibility(VISIBLE);
        }
        if (dropDownListener != null) {
            dropDownListener.onExpand();
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        if (expandedView != null) {
            expandedView.setVisibility(GONE);
        }
        if (dropDownListener != null) {
            dropDownListener.onCollapse();
        }
    }

    public void setDropDownListener(DropDownListener listener) {
        this.dropDownListener = listener;
    }

    /**
     * Called after the flag and the visibility have changed, and never for a repeated expand or
     * collapse.
     */
    public interface DropDownListener {
        void onExpand();

        void onCollapse();
    }
}
