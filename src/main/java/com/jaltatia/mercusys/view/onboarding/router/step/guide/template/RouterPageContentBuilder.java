/*
 * Collects a page's title, description, index and navigation action, and build() passes the
 * builder to the RouterPageContentViewModel constructor. Each field stays null until its setter
 * runs. The setters for strings and for the action reject null and return the builder for
 * chaining.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.guide.template;

import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;

import kotlin.jvm.internal.Intrinsics;

public final class RouterPageContentBuilder {
    private String description;

    /**
     * Boxed so that null means no index was set, which stays distinct from an explicit index of 0.
     */
    private Integer pageIndex;

    private PageNavigationAction navigationAction;

    private String title;

    /**
     * Returns null until setPageIndex has been called.
     */
    public final Integer getPageIndex() {
        return pageIndex;
    }

    /**
     * Takes a primitive, so once set the index can't go back to null.
     */
    public final RouterPageContentBuilder setPageIndex(int index) {
        pageIndex = Integer.valueOf(index);
        return this;
    }

    /**
     * The text is stored as given. Null throws, so a non-null title means this setter ran.
     */
    public final RouterPageContentBuilder setTitle(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        title = path;
        return this;
    }

    public final RouterPageContentBuilder setDescription(String descriptionPath) {
        Intrinsics.checkNotNullParameter(descriptionPath, "path");
        description = descriptionPath;
        return this;
    }

    /**
     * The action is kept by reference, so all content built from this builder shares the same
     * instance.
     */
    public final RouterPageContentBuilder setNavigationAction(PageNavigationAction pageNavigationAction) {
        Intrinsics.checkNotNullParameter(pageNavigationAction, "pageNavigationAction");
        navigationAction = pageNavigationAction;
        return this;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final PageNavigationAction getNavigationAction() {
        return navigationAction;
    }

    public final RouterPageContentViewModel build() {
        return new RouterPageContentViewModel(this);
    }
}
