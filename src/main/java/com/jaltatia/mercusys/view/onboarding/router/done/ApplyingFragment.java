/*
 * Runs the quick-setup submission and routes to the next screen based on its outcome. On view
 * creation it starts observing the result step of the activity-scoped view model, clears the
 * activity stack and submits. Each emitted step then does one of three things: opens the reconnect
 * notice activity, swaps the done or failed fragment into the parent container, or tells the setup
 * host to finish. Every result also writes the per-device flag in RouterFlagStore, keyed by
 * getDeviceIdMd5.
 */
package com.jaltatia.mercusys.view.onboarding.router.done;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsRouterWirelessParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPJsonDevice;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.mercusys.core.LifecycleActivityStack;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerCallbacks;
import com.jaltatia.mercusys.view.onboarding.router.OnboardingReconnectNetworkNoticeActivity;
import com.jaltatia.mercusys.view.onboarding.router.RouterFlagStore;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;
import com.jaltatia.mercusys.view.onboarding.router.e.base.BaseRouterOnboardingFragment;
import com.jaltatia.mercusys.view.onboarding.router.setup.BaseSetupFragment;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.host.SelectedWirelessHost;
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.ApplyingPageBuilder;
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.ContentViewModelBuilder;
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.RouterApplyingPageViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class ApplyingFragment extends BaseRouterOnboardingFragment {
    public static final class FragmentFactory {
        private FragmentFactory() {
        }

        public final ApplyingFragment createInstance() {
            return new ApplyingFragment();
        }
    }

    /**
     * Factory that ApplyFailedFragment uses to restart the apply.
     */
    public static final FragmentFactory FACTORY = new FragmentFactory();
    private HashMap cachedViews;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is attached before submitQuickSetup is called. It is bound to the view
        // lifecycle, so it stops when the view is destroyed.
        observeStatus();
        LifecycleActivityStack.clearStack();
        getRouterViewModel().submitQuickSetup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        HashMap hashMap = cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    protected RouterApplyingPageViewModel createApplyingViewModel() {
        ApplyingPageBuilder applyingPageBuilder = new ApplyingPageBuilder();
        applyingPageBuilder.imageRes(com.mercusys.halo.R.mipmap.ic_back);
        applyingPageBuilder.visible(false);
        ContentViewModelBuilder contentViewModelBuilder = new ContentViewModelBuilder();
        // The content image is the normal icon of the device model resolved from the target device
        // label held in the shared view model.
        DeviceModel targetModel = DeviceModel.Companion.fromDeviceModel(getRouterViewModel().getTargetDeviceLabel());
        contentViewModelBuilder.imageRes(targetModel.getNormalIcon());
        applyingPageBuilder.contentViewModel(contentViewModelBuilder.build());
        applyingPageBuilder.stubLayoutRes(com.mercusys.halo.R.layout.viewstub_onboarding_common_applying);
        applyingPageBuilder.bottomStatusRes(com.mercusys.halo.R.string.quick_setup_applying_settings);
        // The top icon's click pops this fragment through popBackStackSafely, though the icon
        // itself is built hidden.
        applyingPageBuilder.clickListener(v -> popBackStackSafely());
        return applyingPageBuilder.build();
    }

    private final void observeStatus() {
        // Each Integer posted to the result step reaches handleApplyResult, where it is unboxed to
        // int.
        getRouterViewModel().getResultStep().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer step) {
                handleApplyResult(step);
            }
        });
    }

    /**
     * Step 2 is the only value that opens the reconnect notice, and it stores the flag as
     * hasWanComponent(). Every other step clears the flag, marks that index ignored in the setup
     * state, and then picks a screen. For example, step 1 shows ApplyFailedFragment. Step 0
     * finishes through the setup host when a WAN component exists and otherwise shows
     * RouterQsApplyDoneFragment.
     */
    private final void handleApplyResult(int step) {
        if (step == 2) {
            RouterFlagStore.Companion.getInstance().setFlagged(getRouterViewModel().getDeviceIdMd5(), getRouterViewModel().hasWanComponent());
            navigateToReconnectNotice();
            return;
        }
        RouterFlagStore.Companion.getInstance().setFlagged(getRouterViewModel().getDeviceIdMd5(), false);
        // The flow state or its data may be absent. In that case ignoreIndex is skipped, but
        // navigation still goes ahead.
        FlowState<DeviceSetupState> view = getRouterViewModel().getView();
        if (view != null) {
            DeviceSetupState data = view.getData();
            if (data != null) {
                data.ignoreIndex(step);
            }
        }
        if (step == 1) {
            switchStepFragment(false);
        } else if (getRouterViewModel().hasWanComponent()) {
            // The host is null when the attached activity does not implement RouterSetupView; then
            // nothing happens and this screen stays.
            PagerCallbacks host = getSetupHost();
            if (host != null) {
                host.onFinish();
            }
        } else {
            switchStepFragment(true);
        }
    }

    /**
     * true selects the done screen and false the failed screen. Both replace the container with no
     * animation and commit even after the host state is saved.
     */
    private final void switchStepFragment(boolean done) {
        BaseSetupFragment fragment;
        if (done) {
            fragment = RouterQsApplyDoneFragment.Companion.create();
        } else {
            fragment = ApplyFailedFragment.FACTORY.createInstance();
        }
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, 0);
        transaction.replace(com.mercusys.halo.R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Packs the reconnect notice extras, starts that activity, then pops this fragment.
     * NETWORK_LIST holds at most two SelectedWirelessHost entries, labelled 2.4G and 5G, in that
     * order.
     */
    private final void navigateToReconnectNotice() {
        Intent intent = new Intent(getActivity(), OnboardingReconnectNetworkNoticeActivity.class);
        intent.putExtra("FROM_NEW_LOGIN", getRouterViewModel().isBusy());
        intent.putExtra("FROM_QUICK_SETUP", !getRouterViewModel().isUseCloudAccount());
        ArrayList networkList = new ArrayList();
        QsRouterWirelessParams routerWirelessParams = getRouterViewModel().getRouterWirelessParams();
        if (routerWirelessParams != null) {
            WirelessBandBean wireless24g = routerWirelessParams.getWireless24g();
            if (wireless24g != null) {
                WirelessHostBean host = wireless24g.getHost();
                // The 2.4G host is listed only when it is enabled, while the 5G host below is
                // added whenever it is present.
                if (host != null && host.isEnable()) {
                    SelectedWirelessHost selectedWirelessHost = new SelectedWirelessHost();
                    selectedWirelessHost.setHostName("2.4G");
                    selectedWirelessHost.setHost(host);
                    networkList.add(selectedWirelessHost);
                }
            }
        }
        QsRouterWirelessParams wirelessParamsFor5g = getRouterViewModel().getRouterWirelessParams();
        if (wirelessParamsFor5g != null) {
            WirelessBandBean wireless5g = wirelessParamsFor5g.getWireless5g();
            if (wireless5g != null) {
                WirelessHostBean host5g = wireless5g.getHost();
                if (host5g != null) {
                    SelectedWirelessHost selectedHost5g = new SelectedWirelessHost();
                    selectedHost5g.setHostName("5G");
                    selectedHost5g.setHost(host5g);
                    networkList.add(selectedHost5g);
                }
            }
        }
        intent.putExtra("NETWORK_LIST", networkList);
        TDPMeshDevice device;
        DeviceSetupState data;
        FlowState<DeviceSetupState> view = getRouterViewModel().getView();
        if (view != null && (data = view.getData()) != null) {
            device = data.getDevice();
        } else {
            device = null;
        }
        // When the flow state carries a device, that device's own id and nickname are sent.
        // Otherwise DEVICE_ID falls back to getDeviceIdMd5() and DEVICE_NAME to the target device
        // nickname from the view model.
        if (device != null) {
            FlowState<DeviceSetupState> viewForId = getRouterViewModel().getView();
            DeviceSetupState stateForId;
            TDPJsonDevice deviceForId;
            String deviceId;
            if (viewForId != null && (stateForId = viewForId.getData()) != null && (deviceForId = stateForId.getDevice()) != null) {
                deviceId = deviceForId.getDeviceId();
            } else {
                deviceId = null;
            }
            intent.putExtra("DEVICE_ID", deviceId);
            String nickname = null;
            FlowState<DeviceSetupState> viewForName = getRouterViewModel().getView();
            if (viewForName != null) {
                DeviceSetupState stateForName = viewForName.getData();
                if (stateForName != null) {
                    TDPMeshDevice deviceForName = stateForName.getDevice();
                    if (deviceForName != null) {
                        nickname = deviceForName.getNickname();
                    }
                }
            }
            intent.putExtra("DEVICE_NAME", nickname);
        } else {
            intent.putExtra("DEVICE_ID", getRouterViewModel().getDeviceIdMd5());
            intent.putExtra("DEVICE_NAME", getRouterViewModel().getTargetDeviceNickname());
        }
        // startActivity needs the fragment attached to its activity, so it runs before
        // popBackStackSafely.
        startActivity(intent);
        popBackStackSafely();
    }
}
