/*
 * Supplies the shared pieces of the router guide pager: modal-page tags through the static
 * companion, an adapter, and page fragments. createAdapter hands this factory to a new
 * RouterGuidePresenter. createPage builds each fragment from a page view model, first through
 * BasePagerPageFragment.create and otherwise through RouterGuideFragment's factory.
 * createFragmentByRoute always returns null, and subclasses supply the page list.
 */
package com.jaltatia.mercusys.view.onboarding.router.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerFragmentFactory;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerNavigation;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.adapter.PagerFragmentAdapter;
import com.jaltatia.mercusys.view.onboarding.router.e.guide.RouterGuideFragment;
import com.jaltatia.mercusys.view.onboarding.router.step.guide.template.RouterGuidePageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.BasePagerPageFragment;

public abstract class RouterGuidePagerFactory implements PagerFragmentFactory<DefaultPagerPageViewModel<RouterGuidePageViewModel>, RouterGuidePageViewModel> {

    private static final String ledModalTag = "MODAL_LED_NOT_PULSING_BLUE";

    private static final String modemModalTag = "MODAL_MODEM_INTRODUCTION";

    /**
     * This is the only instance, since the Companion constructor is private; code reads the tags
     * through this field.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        public final String getLedModalTag() {
            return ledModalTag;
        }

        public final String getModemModalTag() {
            return modemModalTag;
        }

        private Companion() {
        }
    }

    @Override
    public Fragment createFragmentByRoute(Context context, String route) {
        return null;
    }

    @Override
    public PagerFragmentAdapter<DefaultPagerPageViewModel<RouterGuidePageViewModel>, RouterGuidePageViewModel> createAdapter(Context context, FragmentManager fragmentManager, PagerNavigation navigator) {
        // Each call makes a new presenter that shares this factory and the given navigator.
        return new RouterGuidePresenter<>(context, fragmentManager, this, navigator);
    }

    @Override
    public BasePagerPageFragment<RouterGuidePageViewModel> createPage(FragmentManager fragmentManager, DefaultPagerPageViewModel<RouterGuidePageViewModel> pageViewModel) {
        BasePagerPageFragment fragment = BasePagerPageFragment.create(fragmentManager, pageViewModel);
        // The fallback runs only when create returns null and a view model exists; with a null
        // view model and no created fragment, null is returned.
        if (fragment == null && pageViewModel != null) {
            fragment = RouterGuideFragment.factory.createInstance(pageViewModel);
        }

        return fragment;
    }
}
