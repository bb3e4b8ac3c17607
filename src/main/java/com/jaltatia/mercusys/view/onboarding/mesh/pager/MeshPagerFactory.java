/*
 * Supplies the mesh onboarding pager with its adapter, its page list and its page fragments.
 * createAdapter passes this factory itself to a MeshPagerPresenter, which gives the adapter access
 * to loadPages and createPage. loadPages yields an empty, unmodifiable list unless a subclass
 * overrides it, and createPage wraps each page model in a MeshPagerFragment.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.pager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerFragmentFactory;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerNavigation;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.adapter.PagerFragmentAdapter;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.BasePagerPageFragment;

import java.util.Collections;
import java.util.List;

public abstract class MeshPagerFactory implements PagerFragmentFactory<DefaultPagerPageViewModel<MeshPageViewModel>, MeshPageViewModel> {

    @Override
    public PagerFragmentAdapter<DefaultPagerPageViewModel<MeshPageViewModel>, MeshPageViewModel> createAdapter(Context context, FragmentManager fragmentManager, PagerNavigation navigation) {
        return new MeshPagerPresenter(context, fragmentManager, this, navigation);
    }

    @Override
    public List<DefaultPagerPageViewModel<MeshPageViewModel>> loadPages(Context context) {
        // Collections.emptyList is immutable, so callers cannot add pages to the returned list.
        return Collections.emptyList();
    }

    @Override
    public BasePagerPageFragment<MeshPageViewModel> createPage(final FragmentManager fragmentManager, final DefaultPagerPageViewModel<MeshPageViewModel> pageModel) {
        // The fragment manager goes unused; the page model travels in the new fragment's arguments
        // instead.
        return MeshPagerFragment.newInstance(pageModel);
    }
}
