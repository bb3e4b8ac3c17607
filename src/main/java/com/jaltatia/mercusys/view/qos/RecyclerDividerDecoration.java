/*
 * Draws a straight divider after each child of a linear RecyclerView, either under each row
 * (vertical) or to the right of each column (horizontal). The two-argument constructor checks the
 * orientation and loads the theme's list-divider drawable. The longer constructor also adds a
 * filled Paint, a thickness in pixels and a start inset. getItemOffsets reserves room for the
 * divider after every item, and onDraw sends the canvas to drawVertical or drawHorizontal to paint
 * into that room.
 */
package com.jaltatia.mercusys.view.qos;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.jaltatia.mercusys.Utils.DensityUtils;

public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only set by the long constructor; when null, only the theme drawable is drawn.
     */
    private Paint dividerPaint;
    /**
     * Attribute list passed to obtainStyledAttributes; index 0 of the result is the theme's
     * android:listDivider drawable.
     */
    private static final int[] dividerAttrs = {android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;
    /**
     * Thickness in pixels. It is the height of a vertical divider and the width of a horizontal
     * one; 2 unless the long constructor replaces it.
     */
    private int dividerHeight = 2;
    private int startInset = 0;
    private int endInset = 0;

    /**
     * color is a color resource id, not a color value, and height and left are in dp. Because
     * this() also loads the theme divider, both the drawable and the painted rectangle are drawn
     * at each position when both exist.
     */
    public RecyclerDividerDecoration(Context context, float height, int color, float left, int orientation) {
        this(context, orientation);
        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(color));
        dividerPaint.setStyle(Paint.Style.FILL);
        this.dividerHeight = DensityUtils.dpToPx(context, height);
        this.startInset = DensityUtils.dpToPx(context, left);
        this.orientation = orientation;
    }

    public RecyclerDividerDecoration(Context context, int orientation) {
        // Rejecting any other value means onDraw's two branches cover every orientation that can
        // be stored.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException();
        }
        this.orientation = orientation;
        TypedArray attributes = context.obtainStyledAttributes(dividerAttrs);
        divider = attributes.getDrawable(0);
        // A TypedArray must be recycled after use; the drawable was already read out of it on the
        // line before.
        attributes.recycle();
    }

    // Draws a divider below each child.
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding the divider spans only the padded width, shortened by the insets. The
        // canvas is also clipped so dividers of children scrolled under the padding are not
        // painted there.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + startInset;
            right = parent.getWidth() - parent.getPaddingRight() - endInset;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = startInset;
            right = parent.getWidth() - endInset;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts at the child's bottom plus its margin plus its rounded
            // translation, so it follows animated rows. Example: bottom 100, bottomMargin 4,
            // translationY 2.6 gives top 107 and bottom 109 with the default thickness of 2.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
        canvas.restore();
    }

    // Draws a divider to the right of each child.
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        // Same clipping rule as drawVertical, applied across the height; no insets are used in
        // this direction.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical on the x axis: right edge plus rightMargin plus rounded
            // translationX.
            final int left = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight pixels below (vertical) or to the right of (horizontal) every
        // item, the last one included.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs before the children are drawn, so the dividers sit beneath the item views in the
        // space that getItemOffsets reserved.
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else if (orientation == LinearLayoutManager.HORIZONTAL){
            drawHorizontal(c, parent);
        }
    }
}
