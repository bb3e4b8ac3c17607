/*
 * Gives a ScrollView a rubber-band effect by moving its first child's layout bounds directly
 * instead of scrolling. The child's resting bounds are captured once into originalRect, and every
 * animation returns the child there. Dragging at the top or bottom edge shifts the child by a
 * damped amount, and releasing animates it back through resetPosition. A scroll that hits an edge
 * after release plays a speed-scaled bounce first; bounceArmed limits that to one bounce per
 * release.
 */
package com.jaltatia.libtpcontrols;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

public class TPFlexiblaScrollView extends ScrollView {

    private View contentView;
    /**
     * Fraction of finger travel applied to the child: at 0.35, a 20 px drag moves it 7 px.
     */
    private float dragFactor = 0.35f;
    /**
     * Raw screen Y of the previous touch event, refreshed on each down and move so each move
     * applies only its own delta.
     */
    private float lastTouchY;
    private boolean restoreCompleted;
    /**
     * Resting bounds of the child; empty until the posted capture in onFinishInflate runs.
     */
    private Rect originalRect = new Rect();
    /**
     * Set only by resetPosition and its listener; while true, handleTouchEvent ignores every
     * event.
     */
    private boolean isAnimating = false;

    public TPFlexiblaScrollView(Context context) {
        super(context);
    }

    public TPFlexiblaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPFlexiblaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // States
    boolean bounceArmed = false;   // 是否允许触发一次惯性回弹

    // 惯性速度计算
    int lastScrollY = 0;
    long lastScrollTime =  0;

    /**
     * Bounce size grows with speed: at 5000 px/s the distance is min(5000 / 100 + 10, 150) = 60
     * px, and at 20000 px/s it is capped at 150. Offsets are measured from originalRect, not from
     * the current position.
     */
    private void animateOverscroll(boolean isTopBounce, int velocity) {

        int maxOverscroll = 150;   // 最大下拉/上推距离（px）
        int animDuration = 200;    // 动画时长（ms）

        // 简单惯性缩放：速度越快，回弹幅度越大
        int overscrollDistance = Math.min(velocity / 100 + 10, maxOverscroll);

        ValueAnimator animator = ValueAnimator.ofInt(0, overscrollDistance);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(animDuration);

        animator.addUpdateListener(a -> {
            int offset = (int) a.getAnimatedValue();
            if (isTopBounce) {
                // 顶部下拉
                contentView.layout(
                    contentView.getLeft(),
                    originalRect.top + offset,
                    contentView.getRight(),
                    originalRect.bottom + offset
                );
            } else {
                // 上推回弹
                contentView.layout(
                    contentView.getLeft(),
                    originalRect.top - offset,
                    contentView.getRight(),
                    originalRect.bottom - offset
                );
            }
        });

        // End and cancel both re-arm the bounce and start the return animation, so the child is
        // not left offset.
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            @Override public void onAnimationEnd(Animator animation) {
                bounceArmed = true;
                resetPosition();
            }
            @Override public void onAnimationCancel(Animator animation) {
                bounceArmed = true;
                resetPosition();
            }
            @Override public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        getScrollY();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // 滚动到顶部或底部时，触发惯性回弹
        int maxScroll = computeVerticalScrollRange() - getMeasuredHeight();
        // Exact equality means only calls that land precisely on 0 or on the bottom limit trigger
        // a bounce.
        if(scrollY == 0 || scrollY == maxScroll){
            if (bounceArmed) {
                bounceArmed = false;
                // 大概估算速度
                animateOverscroll(scrollY == 0,
                        Math.abs((scrollY - lastScrollY) * 1000 / (int) Math.max(1L, System.currentTimeMillis() - lastScrollTime)));
            }
        }
        // Updated on every call, at an edge or not, so the next estimate covers a single step.
        lastScrollY = scrollY;
        lastScrollTime = System.currentTimeMillis();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // contentView is set only in onFinishInflate; without it only normal scrolling runs.
        if (contentView != null) {
            handleTouchEvent(ev);
        }
        // Tracking runs before normal dispatch rather than replacing it, so the ScrollView still
        // scrolls and returns its own result.
        return super.dispatchTouchEvent(ev);
    }

    public void handleTouchEvent(MotionEvent event) {
        if (isAnimating) return;
        // getAction() includes the pointer index, so down and up events from a second finger match
        // no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getRawY(); // Use RAW coordinates
                // Positive when the finger moves up; subtracting it from top moves the child up
                // with the finger.
                float dy = (lastTouchY - currentY); // lastY - currentY for correct direction

                // Apply dampening factor
                dy *= dragFactor;

                lastTouchY = currentY;

                if (isAtScrollEdge()) {
                    // Move content view
                    int left = contentView.getLeft();
                    // The cast truncates toward zero, so a raw move under about 3 px shifts
                    // nothing, and because lastTouchY is already updated that travel is lost.
                    int top = contentView.getTop() - (int) dy;
                    int right = contentView.getRight();
                    int bottom = contentView.getBottom() - (int) dy;

                    contentView.layout(left, top, right, bottom);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                // Disarmed while the finger is down, so edge hits during a drag don't start a
                // bounce.
                bounceArmed = false;
                break;

            case MotionEvent.ACTION_UP:
                bounceArmed = true;
                if (isContentMoved()) {
                    resetPosition();
                }
                break;
        }
    }

    public boolean isContentMoved() {
        // True only when the captured bounds have nonzero size and the child is offset from them.
        return !originalRect.isEmpty() && contentView.getTop() != originalRect.top;
    }

    public boolean isAtScrollEdge() {
        // The bottom edge is child height minus view height, e.g. 2000 - 800 = 1200; if the child
        // is shorter than the view this is negative and only scrollY 0 counts.
        int computeVerticalScroll = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return  scrollY == 0 || scrollY == computeVerticalScroll;
    }

    public void resetPosition() {
        // Animates the remaining offset down to zero: the first frame starts where the child is
        // now and the last frame lands on originalRect.
        ValueAnimator animator = ValueAnimator.ofInt(originalRect.top - contentView.getTop(), 0);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            contentView.layout(
                    originalRect.left,
                    originalRect.top - value,
                    originalRect.right,
                    originalRect.bottom - value
            );
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                restoreCompleted = true;
                bounceArmed = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Snaps the child straight to its resting bounds so no partial offset remains.
                contentView.layout(
                        originalRect.left,
                        originalRect.top,
                        originalRect.right,
                        originalRect.bottom
                );
                isAnimating = false;
                bounceArmed = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Longer trips take longer: a 60 px offset gives 60 / 2 + 200 = 230 ms, and a zero offset
        // still runs 200 ms.
        animator.setDuration(Math.abs((originalRect.top - contentView.getTop()) / 2) + 200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        // Also set right after start so touch handling is blocked at once.
        isAnimating = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
            // Deferred with post because at inflate time the child has not been laid out and its
            // bounds are still zero.
            contentView.post(() -> originalRect.set(
                    contentView.getLeft(),
                    contentView.getTop(),
                    contentView.getRight(),
                    contentView.getBottom()
            ));
        }
    }
}
