/*
 * Holds mutable guide navigation state: the current page index, 0 until set, and a RequestCodeMap,
 * null until set. The setters accept any value without checks.
 */
package com.jaltatia.mercusys.view.onboarding.router.e.guide.state;

import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.RequestCodeMap;

public final class GuideNavigationState {
    private int pageIndex;
    private RequestCodeMap navigation;

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final RequestCodeMap getNavigation() {
        return this.navigation;
    }

    public final void setPageIndex(int i) {
        this.pageIndex = i;
    }

    public final void setNavigation(RequestCodeMap requestCodeMap) {
        this.navigation = requestCodeMap;
    }
}
