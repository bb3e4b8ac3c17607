/*
 * A FrameLayout that inflates a fixed layout and lets the user slide its card down by up to 70 dp
 * and back, either by tapping the menu image or by dragging it vertically. The state field tracks
 * collapsed, expanded, or mid-animation. Taps and drags act only in the two settled states, so
 * input during an animation is ignored. During a drag, applyDragTranslation makes the card follow
 * the finger directly. On release or tap, animateTranslation runs a 500 ms animation from the
 * current offset, and its end callback sets the new settled state.
 */
package com.jaltatia.mercusys.model.subpage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mercusys.halo.R;

public class SubPageTouchExpandView extends FrameLayout {

    private CardView card;

    private ImageView menuButton;

    /**
     * EXPAND_EXPANDING is used for both directions while an animation runs.
     */
    private static final int EXPAND_COLLAPSED = 0;
    private static final int EXPAND_EXPANDED = 1;
    private static final int EXPAND_EXPANDING = 2;

    private int state = EXPAND_COLLAPSED;

    /**
     * Raw screen Y of the last ACTION_DOWN. Moves and the release are measured from it, and raw
     * coordinates keep the delta independent of the button's own position.
     */
    private int startY;

    /**
     * 70 dp converted to pixels once in init. Every translation value is clamped to it.
     */
    private float maxTranslation;


    public SubPageTouchExpandView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SubPageTouchExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubPageTouchExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 70 dp at density
     * 2.75 gives 192.5 + 0.5 = 193 px.
     */
    public static int dpToPx(Context context, float value) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (value * displayMetrics.density + 0.5f);
    }

    private void init(Context context) {
        // Inflated without a parent and then added, so the root's layout_* attributes from the XML
        // are not applied and addView's default params are used instead.
        View view = inflate(context, R.layout.view_layout_touch_expand, null);
        maxTranslation = dpToPx(context, 70);
        bindViews(view);
        addView(view);
    }

    private void bindViews(View view) {
        view.findViewById(R.id.fl_content);
        card = view.findViewById(R.id.card_device);
        view.findViewById(R.id.view_temp);
        view.findViewById(R.id.card_divider);
        menuButton = view.findViewById(R.id.img_blue);
        // A tap toggles from a settled state and starts the animation from offset 0.
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (state) {
                    case EXPAND_COLLAPSED:
                        animateExpand(0);
                        break;
                    case EXPAND_EXPANDED:
                        animateCollapse(0);
                        break;
                    default:
                }
            }
        });
        menuButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) (event.getRawY() - startY);
                        switch (state) {
                            case EXPAND_COLLAPSED:
                                // Only a downward drag from collapsed, or an upward drag from
                                // expanded, is claimed. The parent is told not to intercept, so a
                                // scrolling container cannot take over the gesture.
                                if (moveY > 0) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                    applyDragTranslation(moveY);
                                    return true;
                                }
                                break;
                            case EXPAND_EXPANDED:
                                if (moveY < 0) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                    // The upward distance is passed as a positive offset, which
                                    // applyDragTranslation subtracts from maxTranslation.
                                    applyDragTranslation(-moveY);
                                    return true;
                                }
                                break;
                            default:
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The drag distance becomes the animation's starting offset, so the card
                        // continues from where the finger left it. For example, dragging 40 px
                        // down from collapsed runs animateExpand(40), which animates from 40 to
                        // maxTranslation. Returning true keeps this release from also reaching the
                        // button's click handling.
                        int moveY1 = (int) (event.getRawY() - startY);
                        switch (state) {
                            case EXPAND_COLLAPSED:
                                if (moveY1 > 0) {
                                    animateExpand(moveY1);
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                    return true;
                                }
                                break;
                            case EXPAND_EXPANDED:
                                if (moveY1 < 0) {
                                    animateCollapse(-moveY1);
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                    return true;
                                }
                                break;
                            default:
                        }
                        break;
                    default:
                }
                return false;
            }
        });

    }

    /**
     * The offset is clamped so that a drag longer than maxTranslation starts the animation at the
     * end stop. Expanding animates from offset to max, and collapsing animates from (max − offset)
     * to 0, which mirrors applyDragTranslation so there is no jump at release.
     */
    private void animateTranslation(final boolean expand, float offset) {
        ValueAnimator valueAnimator;
        offset = Math.min(maxTranslation, offset);
        if (expand) {
            valueAnimator = ValueAnimator.ofFloat(new float[]{offset, maxTranslation});
        } else {
            valueAnimator = ValueAnimator.ofFloat(new float[]{maxTranslation - offset, 0f});
        }
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float curTranslate = (Float) valueAnimator.getAnimatedValue();
                card.setTranslationY(curTranslate);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                // Marks the view as busy, so the click and drag branches do nothing until the end
                // callback.
                state = EXPAND_EXPANDING;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // expand is captured from this call, so the settled state matches the direction of
                // this animation.
                state = expand ? EXPAND_EXPANDED : EXPAND_COLLAPSED;
                valueAnimator.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.start();
    }

    /**
     * Acts only in a settled state. For example, when expanded with maxTranslation 193, an upward
     * drag of 50 sets the translation to 143, and any drag beyond 193 pins it at 0.
     */
    private void applyDragTranslation(int offset) {
        switch (state) {
            case EXPAND_COLLAPSED:
                card.setTranslationY(Math.min(maxTranslation, offset));
                break;
            case EXPAND_EXPANDED:
                card.setTranslationY(maxTranslation - Math.min(maxTranslation, offset));
                break;
            default:
        }
    }

    public void animateCollapse(float initY) {
        animateTranslation(false, initY);
    }


    public void animateExpand(float initY) {
        animateTranslation(true, initY);
    }

    /**
     * Android calls a view's touch listener and click handling only while it is enabled, so
     * disabling the button blocks both taps and drags.
     */
    public void setMenuEnable(boolean enable) {
        menuButton.setEnabled(enable);
    }
}
