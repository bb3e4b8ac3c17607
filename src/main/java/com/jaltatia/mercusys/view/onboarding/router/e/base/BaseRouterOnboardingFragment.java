/*
 * Provides the shared layout binding, page holder and activity-scoped view model for router
 * onboarding fragments built on the applying page. onCreateView inflates the binding.
 * onViewCreated wraps the root in an ApplyingPageViewHolder and binds the result of the subclass's
 * createApplyingViewModel. onDestroyView puts the transparent status bar back before calling
 * clearViews.
 */
package com.jaltatia.mercusys.view.onboarding.router.e.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ApplyingBinding;

import app.core.ui.viewmodel.ViewModelFactory;

import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView;
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.ApplyingPageViewHolder;
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.RouterApplyingPageViewModel;
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Base for router onboarding screens built on the applying layout. Subclasses supply the page
 * model and may release their own view state in clearViews; those holding none keep the empty one.
 */
public abstract class BaseRouterOnboardingFragment extends BaseFragment {
    protected ApplyingBinding binding;

    private ApplyingPageViewHolder applyingPage;
    /**
     * Created on the first getRouterViewModel call and scoped to the activity, so every fragment
     * of that activity that uses this base gets the same RouterOnboardingViewModel instance.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new RouterViewModelInitializer());
    /**
     * Set only if the context passed to onAttach implements RouterSetupView; otherwise it stays
     * null.
     */
    private RouterSetupView host;

    protected abstract RouterApplyingPageViewModel createApplyingViewModel();

    protected final RouterSetupView getSetupHost() {
        return host;
    }

    protected final RouterOnboardingViewModel getRouterViewModel() {
        return (RouterOnboardingViewModel) viewModelLazy.getValue();
    }

    /**
     * 清理相关 View 资源
     */
    public void clearViews() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RouterSetupView) {
            host = (RouterSetupView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ApplyingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        setTransparentStatusBar();
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The light status bar is cleared while this page is shown; onDestroyView sets the
        // transparent bar back.
        clearLightStatusBar();
        applyingPage = new ApplyingPageViewHolder(view);
        if (applyingPage != null) {
            applyingPage.bindItem(createApplyingViewModel());
        }
    }

    /**
     * Always reports back as handled, whatever the page state.
     */
    @Override
    public boolean handleBack() {
        return true;
    }

    private final class RouterViewModelInitializer extends Lambda<RouterOnboardingViewModel> implements Function0<RouterOnboardingViewModel> {
        RouterViewModelInitializer() {
            super(0);
        }

        public final RouterOnboardingViewModel invoke() {
            // requireActivity throws if the fragment is not attached, so the first
            // getRouterViewModel call must come after onAttach.
            return new ViewModelProvider(BaseRouterOnboardingFragment.this.requireActivity(), new ViewModelFactory(BaseRouterOnboardingFragment.this)).get(RouterOnboardingViewModel.class);
        }
    }
}
