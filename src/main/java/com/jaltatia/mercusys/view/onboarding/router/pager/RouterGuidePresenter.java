/*
 * Binds PagerFragmentAdapter to DefaultPagerPageViewModel pages whose content type is T. It passes
 * the context, fragment manager, factory and navigator straight to the superclass and adds no
 * behaviour of its own.
 */
package com.jaltatia.mercusys.view.onboarding.router.pager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerFragmentFactory;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerNavigation;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.adapter.PagerFragmentAdapter;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

public final class RouterGuidePresenter<T extends ParcelableViewModel> extends PagerFragmentAdapter<DefaultPagerPageViewModel<T>, T> {
    public RouterGuidePresenter(Context context, FragmentManager fragmentManager, PagerFragmentFactory<DefaultPagerPageViewModel<T>, T> pager, PagerNavigation navigator) {
        super(context, fragmentManager, pager, navigator);
    }
}
