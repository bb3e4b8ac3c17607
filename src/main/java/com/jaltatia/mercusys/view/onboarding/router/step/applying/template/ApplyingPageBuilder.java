/*
 * Collects the settings for one applying page through chained setters, and build() copies them
 * into a RouterApplyingPageViewModel. Each setter stores its value and returns the same builder.
 * Fields left unset stay null, except visible, which starts true. The getters are what the view
 * model's builder constructor reads, so a field the constructor does not read never reaches the
 * page.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.applying.template;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ApplyingPageBuilder {
    private String bottomStatusText;
    private Integer bottomStatusRes;
    private View.OnClickListener clickListener;
    private Integer imageRes;
    /**
     * Defaults to true, so the back icon is shown unless visible(false) is called; the view holder
     * maps false to GONE.
     */
    private boolean visible = true;
    private RouterApplyingPageContentViewModel contentViewModel;
    private Integer stubLayoutRes;

    /**
     * Each call creates a new model from the builder's current fields, so setter calls made later
     * do not change models already built.
     */
    public final RouterApplyingPageViewModel build() {
        return new RouterApplyingPageViewModel(this);
    }

    public final String getBottomStatusText() {
        return bottomStatusText;
    }

    public final Integer getBottomStatusRes() {
        return bottomStatusRes;
    }

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final Integer getImageRes() {
        return imageRes;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final RouterApplyingPageContentViewModel getContentViewModel() {
        return contentViewModel;
    }

    public final Integer getStubLayoutRes() {
        return stubLayoutRes;
    }

    public final ApplyingPageBuilder bottomStatusText(String bottomStatusText) {
        this.bottomStatusText = bottomStatusText;
        return this;
    }

    public final ApplyingPageBuilder bottomStatusRes(Integer bottomStatusRes) {
        this.bottomStatusRes = bottomStatusRes;
        return this;
    }

    public final ApplyingPageBuilder clickListener(View.OnClickListener onClickListener) {
        // A null listener fails the Kotlin null check, so clickListener can only stay null by
        // never calling this method.
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        clickListener = onClickListener;
        return this;
    }

    /**
     * The int is boxed into the nullable field; the view holder only applies it when it is greater
     * than zero.
     */
    public final ApplyingPageBuilder imageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public final ApplyingPageBuilder visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public final ApplyingPageBuilder contentViewModel(RouterApplyingPageContentViewModel routerApplyingPageContentViewModel) {
        contentViewModel = routerApplyingPageContentViewModel;
        return this;
    }

    public final ApplyingPageBuilder stubLayoutRes(Integer stubLayoutRes) {
        this.stubLayoutRes = stubLayoutRes;
        return this;
    }
}
