/*
 * Shows a single guide page inside a pager, binding its page model to a GuidePageViewHolder
 * through the base pager fragment. The factory stores the page model in the arguments under
 * EXTRA_PAGE_VIEW_MODEL. createModel reads that key from the saved instance bundle and returns
 * null when there is none.
 */
package com.jaltatia.mercusys.view.onboarding.router.e.guide;

import android.os.Bundle;
import android.view.View;

import com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper;
import com.jaltatia.mercusys.view.onboarding.router.step.guide.template.GuidePageViewHolder;
import com.jaltatia.mercusys.view.onboarding.router.step.guide.template.RouterGuidePageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.BasePagerPageFragment;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.PagerPageViewModel;

import java.util.HashMap;

public final class RouterGuideFragment extends BasePagerPageFragment<RouterGuidePageViewModel> {
    public static final GuideFragmentFactory factory = new GuideFragmentFactory();
    private HashMap cachedViews;

    @Override
    protected PagerPageViewModel<RouterGuidePageViewModel> createModel(Bundle savedInstanceState) {
        return savedInstanceState != null ? (PagerPageViewModel) savedInstanceState.getParcelable("EXTRA_PAGE_VIEW_MODEL") : null;
    }

    @Override
    protected ViewSwapper<RouterGuidePageViewModel> createBinding(View view) {
        return new GuidePageViewHolder(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }

    @Override
    public boolean handleBack() {
        // A null page model goes straight to the base back handling.
        PagerPageViewModel<RouterGuidePageViewModel> pageModel = this.pageModel;
        if (pageModel == null) {
            return super.handleBack();
        }
        RouterGuidePageViewModel viewModel = pageModel != null ? (RouterGuidePageViewModel) pageModel.getViewModel() : null;
        // Returns false, without calling the base, only for a page whose content view resource is
        // 0. A nonzero resource or a missing view model falls back to the base.
        return (viewModel == null || viewModel.getContentViewRes() != 0) ? super.handleBack() : false;
    }

    public void clearCachedViews() {
        HashMap hashMap = cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class GuideFragmentFactory {
        private GuideFragmentFactory() {
        }

        /**
         * Puts the page model into the arguments under EXTRA_PAGE_VIEW_MODEL; fragment arguments
         * are kept when the fragment is recreated.
         */
        public final RouterGuideFragment createInstance(PagerPageViewModel<RouterGuidePageViewModel> pageViewModel) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_PAGE_VIEW_MODEL", pageViewModel);
            RouterGuideFragment fragment = new RouterGuideFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
