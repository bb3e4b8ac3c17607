/*
 * Collects the button actions for a guide page and passes itself to the ButtonActions constructor
 * in build(). The primary action defaults to forward navigation and the back action to backward
 * navigation, while the link action stays null until it is set. Setters reject null and return the
 * builder for chaining.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.guide.template;

import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.action.NavigationType;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonActionsBuilder {
    /**
     * Kept unless setPrimaryAction replaces it, so a page gets a forward button by default.
     */
    private PageNavigationAction primaryAction = new PageNavigationAction(NavigationType.NAVIGATE_FORWARD);

    /**
     * There is no setter, so this always stays the backward default.
     */
    private PageNavigationAction backAction = new PageNavigationAction(NavigationType.NAVIGATE_BACKWARD);

    private PageNavigationAction linkAction;

    public final ButtonActionsBuilder setPrimaryAction(PageNavigationAction val) {
        Intrinsics.checkNotNullParameter(val, "pageNavigation");
        primaryAction = val;
        return this;
    }

    public final PageNavigationAction getPrimaryAction() {
        return primaryAction;
    }

    public final PageNavigationAction getBackAction() {
        return backAction;
    }

    public final ButtonActionsBuilder setLinkAction(PageNavigationAction pageNavigation) {
        Intrinsics.checkNotNullParameter(pageNavigation, "pageNavigation");
        linkAction = pageNavigation;
        return this;
    }

    public final PageNavigationAction getLinkAction() {
        return linkAction;
    }
    /**
     * Each call creates a new ButtonActions from the values set so far, so build() can be called
     * more than once.
     */
    public final ButtonActions build() {
        return new ButtonActions(this);
    }
}
