package com.jaltatia.mercusys.view.onboarding.pager.fragment;

import com.jaltatia.mercusys.view.onboarding.template.pager.page.PagerPageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

/**
 * Defines which {@link PagerFragmentFactory} will be used by the {@link BasePagerFragment}.
 */
public interface PagerHost<T extends PagerPageViewModel<R>, R extends ParcelableViewModel> extends PagerCallbackAware {

    /**
     * Creates a {@link PagerFragmentFactory}.
     * @return a new factory to instantiate.
     */
    PagerFragmentFactory<T, R> createFactory();
}
