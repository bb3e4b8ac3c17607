/*
 * Reveals up to three label TextViews when a Lottie animation finishes. onAnimationEnd sets the
 * supplied AlphaAnimation on each non-null view and makes it VISIBLE. The start, repeat and cancel
 * callbacks only null-check their argument. GuidePageViewHolder creates it with the views found in
 * the inflated guide content and registers it on the Lottie view before starting playback.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.guide.template;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener implements Animator.AnimatorListener {
    /**
     * The same instance is set on all three views; GuidePageViewHolder passes a 0-to-1 alpha fade
     * lasting 800 ms with fill-after.
     */
    final AlphaAnimation animation;
    final TextView deviceView;
    final TextView electricView;
    final TextView ethernetView;

    /**
     * Package-private, so only this package can construct it. Any view may be null when the
     * inflated layout lacks that id.
     */
    AnimationEndListener(AlphaAnimation animation, TextView deviceView, LottieAnimationView lottieAnimationView, TextView electricView, TextView ethernetView) {
        this.animation = animation;
        this.deviceView = deviceView;
        this.electricView = electricView;
        this.ethernetView = ethernetView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Each view is null-checked on its own because the layout may define only some of the
        // labels; for each, the animation is attached before the view is made VISIBLE.
        if (deviceView != null) {
            deviceView.setAnimation(animation);
        }
        if (deviceView != null) {
            deviceView.setVisibility(View.VISIBLE);
        }
        if (electricView != null) {
            electricView.setAnimation(animation);
        }
        if (electricView != null) {
            electricView.setVisibility(View.VISIBLE);
        }
        if (ethernetView != null) {
            ethernetView.setAnimation(animation);
        }
        if (ethernetView != null) {
            ethernetView.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
