/*
 * Shows the screen reached after a settings apply fails; its one primary button starts the apply
 * again by swapping this fragment for ApplyingFragment in the parent container. The page model
 * comes from RouterQuickSetupBuilder, with this fragment as both the navigation and the primary
 * click listener, so every such click lands in onClick, which filters by view id. The toolbar home
 * item goes to handleBack instead.
 */
package com.jaltatia.mercusys.view.onboarding.router.done;

import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.mercusys.view.onboarding.router.setup.BaseSetupFragment;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.RouterQuickSetupBuilder;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.RouterQuickSetupViewModel;

import java.util.HashMap;

public final class ApplyFailedFragment extends BaseSetupFragment {
    /**
     * Shared factory instance; ApplyingFragment uses it to show this screen when the apply result
     * is a failure.
     */
    public static final ApplyFailedFragmentFactory FACTORY = new ApplyFailedFragmentFactory();
    private HashMap cachedViews;

    @Override
    public void releaseViews() {
        HashMap hashMap = cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    protected RouterQuickSetupViewModel createViewDelegate() {
        RouterQuickSetupBuilder builder = new RouterQuickSetupBuilder();
        builder.setNavigationClick(this);
        builder.setContentLayout(com.mercusys.halo.R.layout.view_stub_router_qs_apply_failed);
        builder.setPrimaryText(com.mercusys.halo.R.string.dashboard_inet_status_btn_reacquire);
        builder.setPrimaryClick(this);
        return builder.build();
    }

    @Override
    public void onClick(View it) {
        // A null view turns into null here and is ignored. Only the bottom primary button id
        // starts a new apply, and any other id does nothing.
        Integer valueOf = it != null ? Integer.valueOf(it.getId()) : null;
        if (valueOf != null && valueOf.intValue() == com.mercusys.halo.R.id.btn_bottom) {
            navigateToApplying();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is routed to handleBack; every other item keeps the default
        // handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        return handleBack();
    }

    private final void navigateToApplying() {
        ApplyingFragment applyingFragment = ApplyingFragment.FACTORY.createInstance();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Zero resource ids mean the new fragment appears with no enter or exit animation. The tag
        // is the new fragment's simple class name, here ApplyingFragment.
        transaction.setCustomAnimations(0, 0);
        transaction.replace(com.mercusys.halo.R.id.container, applyingFragment, applyingFragment.getClass().getSimpleName());
        // Commits even after the host state has been saved, accepting that the swap can be lost if
        // the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public static final class ApplyFailedFragmentFactory {
        private ApplyFailedFragmentFactory() {
        }

        public final ApplyFailedFragment createInstance() {
            return new ApplyFailedFragment();
        }
    }
}
