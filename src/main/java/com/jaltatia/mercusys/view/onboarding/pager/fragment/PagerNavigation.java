package com.jaltatia.mercusys.view.onboarding.pager.fragment;

import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data.PageNavigationData;

/**
 * Simple pager navigation actions that pages should hold.
 */
public interface PagerNavigation {

    /**
     * Called when the current pager page has no more pages to navigate to.
     */
    void onLastPage();

    /**
     * Navigates to the previous page, or leaves the pager if there is none.
     */
    void goBack();

    /**
     * Navigates to a route.
     * @param route request identifier code
     */
    void openRoute(String route);

    /**
     * Navigates to the page described by {@code data}.
     * @param data model
     */
    void navigateTo(PageNavigationData data);

    /**
     * Stops the fragment and simply tells its parents that the user does not want to see anymore the
     * pager.
     */
    void skip();

    /**
     * Called when we want to progress on the pager pages.
     */
    void goNext();
}
