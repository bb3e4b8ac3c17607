/*
 * Gathers the settings of one router guide page: resource ids, position and progress counters,
 * subtitle, buttons step and content. build() passes the builder itself to the
 * RouterGuidePageViewModel constructor. Int fields stay 0 and the subtitle stays an empty string
 * when their setters are not called, while buttons and content stay null. The three object setters
 * reject null, and every setter returns the builder, so calls can be chained in any order before
 * build().
 */
package com.jaltatia.mercusys.view.onboarding.router.step.guide.template;

import com.jaltatia.mercusys.view.onboarding.router.e.guide.GuideStep;

import kotlin.jvm.internal.Intrinsics;

public final class RouterGuidePageBuilder {
    private GuideStep buttons;

    /**
     * Starts as an empty string, and setSubtitle rejects null, so getSubtitle never returns null.
     */
    private String subtitle = "";

    private int descriptionRes;

    private int total;

    private int titleRes;

    private int progress;

    private int buttonRes;

    /**
     * Stored as given, with no range check against total or any page count.
     */
    private int position;

    private int iconRes;

    private RouterPageContentViewModel content;

    /**
     * Fails fast on a null step, so getButtons is null only when this setter was never called.
     */
    public final RouterGuidePageBuilder setButtons(GuideStep guideStep) {
        Intrinsics.checkNotNullParameter(guideStep, "val");
        buttons = guideStep;
        return this;
    }

    public final RouterGuidePageViewModel build() {
        return new RouterGuidePageViewModel(this);
    }

    public final int getPosition() {
        return position;
    }

    public final GuideStep getButtons() {
        return buttons;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final int getDescriptionRes() {
        return descriptionRes;
    }

    public final int getTotal() {
        return total;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public final RouterGuidePageBuilder setPosition(int idx) {
        position = idx;
        return this;
    }

    public final RouterGuidePageBuilder setIconRes(int res) {
        iconRes = res;
        return this;
    }

    /**
     * Replaces the empty default. A null value throws instead of being stored.
     */
    public final RouterGuidePageBuilder setSubtitle(String val) {
        Intrinsics.checkNotNullParameter(val, "val");
        subtitle = val;
        return this;
    }

    public final RouterGuidePageBuilder setDescriptionRes(int descRes) {
        descriptionRes = descRes;
        return this;
    }

    /**
     * The parameter has the same name as the field, so the assignment goes through an explicit
     * reference to the builder.
     */
    public final RouterGuidePageBuilder setTitleRes(int titleRes) {
        RouterGuidePageBuilder routerGuidePageBuilder = this;
        routerGuidePageBuilder.titleRes = titleRes;
        return routerGuidePageBuilder;
    }

    public final RouterGuidePageBuilder setContent(RouterPageContentViewModel val) {
        Intrinsics.checkNotNullParameter(val, "val");
        content = val;
        return this;
    }

    public final RouterPageContentViewModel getContent() {
        return content;
    }

    /**
     * Stored as given, with no clamp to a range such as 0 to 100.
     */
    public final RouterGuidePageBuilder setProgress(int val) {
        RouterGuidePageBuilder routerGuidePageBuilder = this;
        routerGuidePageBuilder.progress = val;
        return routerGuidePageBuilder;
    }

    public final int getProgress() {
        return progress;
    }

    public final RouterGuidePageBuilder setButtonRes(int btnRes) {
        buttonRes = btnRes;
        return this;
    }

    public final int getButtonRes() {
        return buttonRes;
    }
}
