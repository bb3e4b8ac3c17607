/*
 * Describes one pager page: which fragment class to create, its layout, its item view model and a
 * map from view id to navigation action. The action map may be null, and the whole description is
 * Parcelable so it can be stored in fragment arguments.
 */
package com.jaltatia.mercusys.view.onboarding.template.pager.page;

import android.os.Parcelable;

import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;

import java.util.Map;

public interface PagerPageViewModel<T extends ParcelableViewModel> extends Parcelable {
    String getFragmentClassName();

    /**
     * May return null, in which case no views are wired to actions.
     */
    Map<Integer, PageNavigationAction> getActions();

    Integer getLayoutRes();

    T getViewModel();

}
