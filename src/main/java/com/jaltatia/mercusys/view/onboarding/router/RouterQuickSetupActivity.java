/*
 * Runs a short router set-up flow. onCreate builds a DeviceSetupState holding a TDPMeshDevice made
 * from the view model's id and nickname, then starts TailFlowSteps at its first step. The current
 * FlowState is kept in quickSetupContext, and each page callback (goBack, restoreState, onFinish)
 * replaces it with the state the flow's navigate methods return. A returned state with no step
 * ends the activity. The view model also keeps the starting context, and restoreState reads parts
 * of it back.
 */
package com.jaltatia.mercusys.view.onboarding.router;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.onboarding.flow.FlowControlState;
import com.jaltatia.mercusys.view.onboarding.flow.FlowController;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;
import com.jaltatia.mercusys.view.onboarding.router.flow.TailFlowSteps;
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel;
import app.log.AppLog;
import app.speedtest.server.BackHandler;
import app.core.ui.viewmodel.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class RouterQuickSetupActivity extends BaseActivity implements RouterSetupView {

    private static final String TAG = RouterQuickSetupActivity.class.getSimpleName();

    /**
     * Built on the first getViewModel() call with the activity as owner, so repeated calls return
     * the same RouterOnboardingViewModel instance.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new Function0<RouterOnboardingViewModel>() {
        @Override
        public final RouterOnboardingViewModel invoke() {
            return new ViewModelProvider(RouterQuickSetupActivity.this, new ViewModelFactory(RouterQuickSetupActivity.this)).get(RouterOnboardingViewModel.class);
        }
    });

    private RouterOnboardingViewModel getViewModel() {
        return (RouterOnboardingViewModel) viewModelLazy.getValue();
    }

    /**
     * Both fields are set only in startQuickSetup, and every navigation callback below reads them,
     * so none may run before onCreate.
     */
    private FlowController<DeviceSetupState> quickSetupFlow;
    private FlowState<DeviceSetupState> quickSetupContext;

    private void startQuickSetup() {
        // Clear a flag left over for this device before starting again
        if (RouterFlagStore.Companion.getInstance().isFlagged(getViewModel().getDeviceIdMd5())) {
            RouterFlagStore.Companion.getInstance().setFlagged(getViewModel().getDeviceIdMd5(), false);
        }
        DeviceSetupState deviceState = new DeviceSetupState();
        quickSetupFlow = new TailFlowSteps();
        OnboardingStep step = quickSetupFlow.getFirstStep();
        // The context starts at the flow's first step with a fresh, empty state; the device is
        // attached to that same state object a few lines down.
        quickSetupContext = new FlowState<>(deviceState, step);
        TDPMeshDevice device = new TDPMeshDevice();
        device.setDeviceId(getViewModel().getDeviceIdMd5());
        device.setNickname(getViewModel().getTargetDeviceNickname());
        device.setFactoryDefault(false);
        quickSetupContext.getData().setDevice(device);
        // The view model holds this starting context; restoreState later copies its previous step,
        // next step and data from whatever context the view model then holds.
        getViewModel().setView(quickSetupContext);
        getViewModel().setUseCloudAccount(false);
        // navigate gets no control state here; its result replaces the context, so later callbacks
        // continue from the step it opened.
        quickSetupContext = quickSetupFlow.navigate(this, quickSetupContext, null);
    }

    @Override
    public void goBack(Bundle bundle) {
        // The bundle's control state steers the backward move. When there is nothing earlier to
        // show, the returned step is null and the activity finishes.
        FlowControlState flowControlState = FlowControlState.fromBundle(bundle);
        quickSetupContext = quickSetupFlow.navigatePrevious(this, quickSetupContext, flowControlState);
        if (quickSetupContext.getStep() == null) {
            finish();
        }
    }

    /**
     * The page's handleBack takes the back key first; a press no page takes closes the set-up.
     */
    @Override
    public void onBackPressed() {
        if (!BackHandler.BackPressHelper.dispatchBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onFragmentOpened(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        // A page that is already added is only shown again, so it is not pushed onto the back
        // stack twice. A new page is added under its tag and pushed. commitAllowingStateLoss lets
        // this run after state is saved, though the change may then be lost on restore.
        if (fragment.isAdded()) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.container, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void exitFlow() {
        finish();
    }

    @Override
    public void restoreState(Bundle bundle) {
        FlowControlState flowControlState = FlowControlState.fromBundle(bundle);
        // Rebuild the context from the one kept by the view model
        FlowState.FlowStateBuilder<DeviceSetupState> builder = new FlowState.FlowStateBuilder<>(quickSetupContext);
        // Each of the three parts falls back to null when the view model holds no context. The
        // builder is seeded with the current context, and only these three parts are replaced.
        builder.setPreviousStep(getViewModel().getView() != null ? getViewModel().getView().getPreviousStep() : null);
        builder.setNextStep(getViewModel().getView() != null ? getViewModel().getView().getNextStep() : null);
        builder.setData(getViewModel().getView() != null ? getViewModel().getView().getData() : null);
        quickSetupContext = builder.build();
        // Moves forward from the rebuilt context; a null step in the result means the flow has
        // ended.
        quickSetupContext = quickSetupFlow.navigateNext(this, quickSetupContext, flowControlState);
        if (quickSetupContext.getStep() == null) {
            AppLog.info(TAG, "last step, exit.");
            finish();
        }
    }

    @Override
    public void onSkip() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // startQuickSetup runs on every onCreate, including recreation, so a recreated activity
        // begins again at the flow's first step.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_base);
        initToolbar();
        startQuickSetup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onFinish() {
        // A forward move without control state, followed by the same end-of-flow check that
        // restoreState uses.
        quickSetupContext = quickSetupFlow.navigateNext(this, quickSetupContext, null);
        if (quickSetupContext.getStep() == null) {
            AppLog.info(TAG, "last step, exit.");
            finish();
        }
    }
}
