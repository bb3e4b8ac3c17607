/*
 * Message row container that slides its inner content view sideways to uncover a checkbox, and
 * scales and fades the checkbox in step. onFinishInflate looks up both children by id and sets a
 * 16 dp offset; every show or hide method needs that to have run first. The show and hide pairs
 * either jump straight to the end state or run a 300 ms ValueAnimator, and they flip direction in
 * right-to-left layouts.
 */
package com.jaltatia.mercusys.adapter.message;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.mercusys.halo.R;

public class SlideRelativeLayout extends RelativeLayout {

    /**
     * Slide distance in pixels, set by setOffset.
     */
    private int slideOffset;
    private CheckBox checkBox;
    private RelativeLayout contentView;

    public SlideRelativeLayout(Context context) {
        super(context);
    }

    public SlideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(11)
    private void applySlideProgress(int scrollX, float progress) {
        // A negative scrollX shifts the content to the right, and the RTL sign flip shifts it left
        // instead, so it always moves toward the end side; progress drives checkbox scale and
        // alpha together.
        contentView.scrollTo(scrollX, 0);
        this.checkBox.setScaleX(progress);
        this.checkBox.setScaleY(progress);
        this.checkBox.setAlpha(progress);
    }

    public void resetCheckBox() {
        //Simple method to hide check box without animation
        contentView.scrollTo(0, 0);
        checkBox.setAlpha(0f);
        checkBox.setScaleX(0f);
        checkBox.setScaleY(0f);
    }

    @TargetApi(11)
    public void animateHideCheckBox() {
        //Animate the closing of the checkbox
        ValueAnimator anim = new ValueAnimator();
        // The 0 to 1 int values only set the timeline; the update listener uses the interpolated
        // fraction instead.
        anim.setIntValues(0, 1);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(12)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                float zeroToMinus = -slideOffset;
                // The content returns from -slideOffset to 0 while the checkbox scale and alpha
                // fall from 1 to 0; with a 42 px offset, a fraction of 0.5 gives scrollX -21 in a
                // left-to-right layout.
                int translationX = (int) (zeroToMinus * (1 - progress)) * getSlideDirection();

                applySlideProgress(translationX, 1f - progress);
            }
        });

        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    public int getSlideDirection() {
        //Content slides the other way in RTL layouts
        if (isRtl()) {
            return -1;
        } else {
            return 1;
        }
    }

    @TargetApi(17)
    public boolean isRtl() {
        //Determine if the app's default layout direction is set to RTL
        if (Build.VERSION.SDK_INT < 17) {
            return false;
        }
        // Reads the app's resource configuration, so a layoutDirection set on this view alone does
        // not change the slide direction.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return true;
        }
        return false;
    }

    public void showCheckBox() {
        // Same end state as the open animation, applied at once when a row is rebound in slide
        // mode.
        contentView.scrollTo(-slideOffset * getSlideDirection(), 0);
        checkBox.setAlpha(1f);
        checkBox.setScaleX(1f);
        checkBox.setScaleY(1f);
    }

    @TargetApi(11)
    public void animateShowCheckBox() {
        //Animate the opening of the checkbox
        ValueAnimator anim = new ValueAnimator();
        anim.setIntValues(0, 1);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(12)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                // Mirror of the hide animation: scrollX goes from 0 to -slideOffset times the
                // direction, and scale and alpha go from 0 to 1.
                int translationX = (int) (-slideOffset * progress) * getSlideDirection();

                applySlideProgress(translationX, progress);
            }
        });

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkBox = (CheckBox) findViewById(R.id.message_checked_cbx);
        contentView = (RelativeLayout) findViewById(R.id.message_main_view);
        setOffset(16);

    }

    public void setOffset(int dpValue) {
        //Converts the slide offset from dp to pixels
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 1.75 gives
        // 17.5 and becomes 18.
        slideOffset = (int) (metrics.density * dpValue + 0.5f);

    }
}
