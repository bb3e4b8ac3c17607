/*
 * Horizontal row of clickable star ImageViews showing an integer rating. The constructor reads the
 * star drawables, star count, initial rating and size from XML attributes. The stars themselves
 * are created in onFinishInflate. A click on a star sets the rating to the star's position plus
 * one, which repaints the row and reports to the listener.
 */
package com.jaltatia.mercusys.Utils.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mercusys.halo.R;

public class TPRatingBar extends LinearLayout {
    private int starCount;
    private int rating;
    private int starMargin;
    private OnRatingChangeListener ratingListener;
    private Drawable emptyStar, filledStar;
    /**
     * Read as a dimension but used only to derive starMargin; the star views themselves are
     * WRAP_CONTENT.
     */
    private float starSize;
    private Context context;

    private void bindStarClick(final ImageView star, final int progress) {
        star.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setRatingInternal(progress + 1, true);
            }
        });
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(TPRatingBar ratingBar, int progress, boolean fromUser);
    }

    public TPRatingBar(Context context) {
        this(context, null);
    }

    public TPRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);

        // The getters below read by index, which is the position of the attribute within
        // R.styleable.TPRatingBar.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TPRatingBar);

        emptyStar = ta.getDrawable(3);
        filledStar = ta.getDrawable(4);
        starCount = ta.getInteger(1, 5);
        // A zero or negative count falls back to 5 stars, and an initial rating above the count is
        // reset to 0 below.
        if (starCount <= 0) {
            starCount = 5;
        }
        rating = ta.getInteger(0, 0);
        if (rating > starCount) {
            rating = 0;
        }

        starSize = ta.getDimension(2, 0f);
        // Half the size goes on each inner side of a star, so neighbours end up one full starSize
        // apart; a 24 px size gives 12 + 12.
        starMargin = (int) (starSize / 2);

        ta.recycle();
    }

    /**
     * Ignores a repeat of the current rating and any value above starCount; zero is accepted and
     * empties every star. The boolean reaches the listener as fromUser, with star clicks passing
     * true and setRating passing false, but the listener is called in both cases.
     */
    private void setRatingInternal(int rating, boolean notifyListener) {
        if (rating != this.rating && rating <= this.starCount) {
            this.rating = rating;
            this.updateStars();
            // report the selected rating to listener
            if (null != this.ratingListener) {
                this.ratingListener.onRatingChanged(this, this.rating, notifyListener);
            }
        }
    }

    private void updateStars() {
        int selected = rating - 1;
        int count = this.getChildCount();
        if (selected > count) { // ignore update request while initializing.
            return;
        }

        for (int i = 0; i < count; i++) {
            ImageView star = (ImageView) this.getChildAt(i);
            // Stars up to index rating - 1 are filled, so rating 3 fills children 0, 1 and 2.
            if (i <= selected) {
                star.setImageDrawable(filledStar);
            } else {
                star.setImageDrawable(emptyStar);
            }
        }
    }

    private void setStarCount(int count) {
        for (int i = 0; i < count; i++) {
            ImageView star = new ImageView(context);
            LayoutParams starParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The first star gets no start margin and the last no end margin, so spacing appears
            // only between stars.
            if (i != 0) {
                starParams.setMarginStart(starMargin);
            }
            if (i != count - 1) {
                starParams.setMarginEnd(starMargin);
            }

            this.bindStarClick(star, i);
            this.addView(star, starParams);
        }

        this.updateStars();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stars exist only after XML inflation; before that, updateStars finds no children to
        // paint.
        setStarCount(starCount);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        ratingListener = listener;
    }

    public void setRating(int rating) {
        setRatingInternal(rating, false);
    }
}
