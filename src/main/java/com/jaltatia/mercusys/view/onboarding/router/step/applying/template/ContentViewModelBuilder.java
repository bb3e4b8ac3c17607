/*
 * Holds the optional image resource for a RouterApplyingPageContentViewModel; imageRes(...) stores
 * it and returns the builder for chaining, and build() wraps it in a new content model.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.applying.template;

public final class ContentViewModelBuilder {
    private Integer imageRes;

    public final RouterApplyingPageContentViewModel build() {
        return new RouterApplyingPageContentViewModel(this);
    }

    public final Integer getImageRes() {
        return imageRes;
    }

    public final ContentViewModelBuilder imageRes(Integer imageRes) {
        this.imageRes = imageRes;
        return this;
    }
}
