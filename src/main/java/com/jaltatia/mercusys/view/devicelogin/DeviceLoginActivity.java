package com.jaltatia.mercusys.view.devicelogin;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * Logs in to a local router: hosts RouterLoginFragment, which reads DEVICE_NAME from the extras and
 * logs in to the device that DEVICE_ID, DEVICE_MODEL and FACTORY_DEFAULT name, handed to it through
 * the activity's RouterOnboardingViewModel. A device that the fragment sends on to MainActivity leaves
 * through it; every other end of the login (failure, leaving, a device still to be set up) closes
 * this screen.
 */
public class DeviceLoginActivity extends BaseActivity implements RouterSetupView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        setupToolbar(R.string.device_login_title);
        RouterOnboardingViewModel viewModel = new ViewModelProvider(this, new ViewModelFactory(this)).get(RouterOnboardingViewModel.class);
        if (viewModel.getView() == null) {
            TDPMeshDevice device = new TDPMeshDevice();
            device.setDeviceId(getIntent().getStringExtra("DEVICE_ID"));
            device.setNickname(getIntent().getStringExtra("DEVICE_NAME"));
            device.setDeviceModel(getIntent().getStringExtra("DEVICE_MODEL"));
            device.setFactoryDefault(getIntent().getBooleanExtra("FACTORY_DEFAULT", false));
            DeviceSetupState state = new DeviceSetupState();
            state.setDevice(device);
            viewModel.setView(new FlowState<>(state, OnboardingStep.LOGIN));
        }
        if (savedInstanceState == null) {
            // The launching intent's extras become the fragment's arguments.
            Fragment fragment = Fragment.instantiate(this, RouterLoginFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, RouterLoginFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    public void goBack(Bundle bundle) {
        finish();
    }

    @Override
    public void exitFlow() {
        finish();
    }

    @Override
    public void restoreState(Bundle bundle) {
        finish();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSkip() {
        finish();
    }

    @Override
    public void onFragmentOpened(Fragment fragment, String route) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, route).commit();
    }

    @Override
    public void onFinish() {
        finish();
    }
}
