package com.jaltatia.mercusys.viewmodel.onboarding.router;

import static org.junit.Assert.assertEquals;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A device without an id is reported as a failed login (1) without any request; the view model is
 * made as ViewModelFactory makes it while no network is current (null network).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginViewModelTest {

    @Test
    public void deviceWithoutIdFailsWithCodeOne() {
        LoginViewModel viewModel = new LoginViewModel(RuntimeEnvironment.getApplication(), null);
        DeviceSetupState state = new DeviceSetupState();
        state.setDevice(new TDPMeshDevice());

        viewModel.loginWithDevice(new FlowState<>(state, OnboardingStep.LOGIN));

        assertEquals(Integer.valueOf(1), viewModel.getLoginResult().getValue());
    }
}
