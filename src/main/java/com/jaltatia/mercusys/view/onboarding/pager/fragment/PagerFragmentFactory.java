package com.jaltatia.mercusys.view.onboarding.pager.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.mercusys.view.onboarding.pager.fragment.adapter.PagerFragmentAdapter;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.BasePagerPageFragment;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.PagerPageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

import java.util.List;

/**
 * Provides the required functionality so that we can manage our pages.
 *
 * Pages could be either defined statically or dynamically.
 */
public interface PagerFragmentFactory <T extends PagerPageViewModel<R>, R extends ParcelableViewModel> {

    /**
     * Defines the initial pager page list based on the current context. There are no
     * restrictions for the page list to be dynamic or static.
     * @param context current context
     * @return a {@link T} list.
     */
    List<T> loadPages(Context context);

    /**
     * Creates a {@link BasePagerPageFragment} based on the provided {@link T} and attaches it to
     * the current {@code fragmentManager}. The {@link BasePagerPageFragment} is the backend of each
     * page that will be shown on the pager.
     * @param fragmentManager {@link FragmentManager} fragment manager
     * @param pageModel current model {@link T}
     * @return {@link BasePagerPageFragment} to be shown
     */
    BasePagerPageFragment<R> createPage(FragmentManager fragmentManager, T pageModel);

    /**
     * Returns the proper {@link Fragment} for the given route.
     * @param context current context
     * @param route route identifier
     * @return {@link Fragment} for the given route
     */
    Fragment createFragmentByRoute(Context context, String route);

    /**
     * Returns the inner pager adapter to fill the inner pager.
     * @param context current context.
     * @param fragmentManager supplied by the parent fragment.
     * @param navigation interface to apply navigation.
     */
    PagerFragmentAdapter<T, R> createAdapter(Context context, FragmentManager fragmentManager,
                                                    PagerNavigation navigation);
}
