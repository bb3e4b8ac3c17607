package com.jaltatia.mercusys.view.onboarding.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Class responsible for binding data {@code T} into a {@code View}.
 */
public abstract class ViewSwapper<T extends PagerItem> {

    /**
     * Runs from the constructor, before any subclass field initializers, so overrides must not
     * read subclass fields.
     */
    public ViewSwapper(View view) {
        onViewBound(view);
    }

    /**
     * Called immediately after a new view is supplied, allowing custom view configuration.
     *
     * @param view current view
     */
    protected void onViewBound(View view) {
        // noop
    }

    /**
     * Binds data into view.
     * @param item to render on the layout.
     */
    public abstract void bindItem(T item);

    /**
     * Forces the view swapper to replace a view with a new one.
     *
     * @param view view to be replaced
     * @param layoutRes new layout resource
     * @return new view
     */
    protected View replaceView(View view, int layoutRes) {
        // A layout resource of 0 means no replacement, and the view is returned unchanged.
        if (layoutRes == 0) {
            return view;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view without a parent, or not found in it, cannot be swapped, so the same view comes
        // back.
        if (parent == null) {
            return view;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int id = view.getId();
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        // The index is read before removal so the new view takes the same slot.
        final int index = parent.indexOfChild(view);
        if (index == -1) {
            return view;
        }
        // remove view
        parent.removeView(view);

        // create new view
        view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        // The new view is inflated without attaching and gets the old layout params, id and
        // padding, so siblings referring to that id keep their layout.
        view.setLayoutParams(layoutParams);
        view.setId(id);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // insert into parent
        parent.addView(view, index);
        return view;
    }
}
