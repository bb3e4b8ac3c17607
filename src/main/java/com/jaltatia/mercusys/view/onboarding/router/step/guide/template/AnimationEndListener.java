package com.jaltatia.mercusys.view.onboarding.router.step.guide.template;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reveals the guide labels once the Lottie animation ends. Any of the labels may be null.
 */
public final class AnimationEndListener implements Animator.AnimatorListener {
    final AlphaAnimation animation;
    final TextView deviceView;
    final TextView electricView;
    final TextView ethernetView;

    /**
     * The Lottie view argument is not stored.
     */
    AnimationEndListener(AlphaAnimation alphaAnimation, TextView textView, LottieAnimationView lottieAnimationView, TextView textView2, TextView textView3) {
        this.animation = alphaAnimation;
        this.deviceView = textView;
        this.electricView = textView2;
        this.ethernetView = textView3;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        TextView textView = deviceView;
        if (textView != null) {
            textView.setAnimation(animation);
        }
        TextView textView2 = deviceView;
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        }
        TextView textView3 = electricView;
        if (textView3 != null) {
            textView3.setAnimation(animation);
        }
        TextView textView4 = electricView;
        if (textView4 != null) {
            textView4.setVisibility(View.VISIBLE);
        }
        TextView textView5 = ethernetView;
        if (textView5 != null) {
            textView5.setAnimation(animation);
        }
        TextView textView6 = ethernetView;
        if (textView6 != null) {
            textView6.setVisibility(View.VISIBLE);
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
