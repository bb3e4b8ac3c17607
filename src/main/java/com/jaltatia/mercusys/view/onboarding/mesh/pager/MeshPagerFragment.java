/*
 * Shows one mesh onboarding page as a fragment. newInstance stores the page model in the argument
 * Bundle, and createModel reads it back from those arguments as a MeshPageViewModel page, so the
 * model comes back when Android re-creates the fragment. createBinding attaches a
 * MeshStepViewHolder to the page view, and handleBack turns on the page's back icon resource.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.pager;

import android.os.Bundle;
import android.view.View;

import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepViewHolder;
import com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.BasePagerPageFragment;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.PagerPageViewModel;

public class MeshPagerFragment extends BasePagerPageFragment<MeshPageViewModel> {


    public static MeshPagerFragment newInstance(PagerPageViewModel<MeshPageViewModel> pageModel) {
        Bundle args = new Bundle();
        OnboardingArgs.writeModel(args, pageModel);
        MeshPagerFragment fragment = new MeshPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ViewSwapper<MeshPageViewModel> createBinding(final View view) {
        return new MeshStepViewHolder(view);
    }

    @Override
    protected PagerPageViewModel<MeshPageViewModel> createModel(final Bundle arguments) {
        // Reads from getArguments() rather than from the arguments parameter.
        return OnboardingArgs.getModel(getArguments(), MeshPageViewModel.class);
    }

    @Override
    public boolean handleBack() {
        // Without a page model the base class decides.
        if (pageModel == null) return super.handleBack();
        // A back icon resource of 0 returns false without calling the base handling; any other
        // value falls through to the base behaviour.
        if (pageModel.getViewModel().getBackIconRes() == 0) return false;
        return super.handleBack();
    }
}
