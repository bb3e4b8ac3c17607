/*
 * Adapter for the mesh onboarding pager, fixing the generic PagerFragmentAdapter to
 * DefaultPagerPageViewModel pages that hold MeshPageViewModel content. It adds no behaviour of its
 * own: the context, fragment manager, factory and navigation go straight to the superclass.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.pager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerFragmentFactory;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerNavigation;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.adapter.PagerFragmentAdapter;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;

public class MeshPagerPresenter extends PagerFragmentAdapter<DefaultPagerPageViewModel<MeshPageViewModel>, MeshPageViewModel> {

    public MeshPagerPresenter(Context context, FragmentManager fragmentManager, PagerFragmentFactory<DefaultPagerPageViewModel<MeshPageViewModel>, MeshPageViewModel> fragmentFactory, PagerNavigation pagerNavigation) {
        super(context, fragmentManager, fragmentFactory, pagerNavigation);
    }

}
