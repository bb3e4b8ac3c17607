/*
 * A pager fragment for the install guide, typed to the mesh page models. Its pages come from
 * InstallGuidePages through createFactory. InstallGuideActivity adds it, shows it, and receives
 * its back, skip and finish callbacks.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.installguide;

import com.jaltatia.mercusys.view.onboarding.mesh.pager.DefaultPagerPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.BasePagerFragment;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerFragmentFactory;

/**
 * TAG is also the tag and back-stack name that InstallGuideActivity passes for this fragment.
 */
public class InstallGuideStep extends BasePagerFragment<DefaultPagerPageViewModel<MeshPageViewModel>, MeshPageViewModel> implements InstallGuideContract {
    public static final String TAG = InstallGuideStep.class.getSimpleName();

    @Override
    public PagerFragmentFactory<DefaultPagerPageViewModel<MeshPageViewModel>, MeshPageViewModel> createFactory() {
        // Each call returns a new factory, so every call gets its own pages list rather than
        // sharing one.
        return new InstallGuidePages();
    }
}
