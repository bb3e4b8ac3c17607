package com.jaltatia.mercusys.view.onboarding.flow.activity;

import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;

import java.util.ArrayList;
import java.util.List;

public class MeshFlowController extends ActivityFlowController {
    /**
     * One shared mutable list; getSteps returns it directly, so changes reach every instance.
     */
    private static final List<OnboardingStep> STEPS = new ArrayList<OnboardingStep>() {
        {
            add(OnboardingStep.INSTALL_GUIDE);
            add(OnboardingStep.SOFT_AP_CONNECT);
            add(OnboardingStep.COMPONENT_NEGOTIATION);
            add(OnboardingStep.DEVICE_SETTING);
            add(OnboardingStep.INTERNET_DETECT);
            add(OnboardingStep.WAN_SETTING);
            add(OnboardingStep.WIFI_SETTING);
            add(OnboardingStep.WIFI_CONNECT);
            // The steps after the new network is set, which repeat earlier ones: they resolve to
            // these copies, since the flow state is enabled from WIFI_CONNECT on.
            add(OnboardingStep.SOFT_AP_CONNECT);
            add(OnboardingStep.COMPONENT_NEGOTIATION);
            add(OnboardingStep.WIFI_SETTING);
            add(OnboardingStep.SUCCESSFUL_SETUP);
        }
    };

    @Override
    public List<OnboardingStep> getSteps() {
        return STEPS;
    }
}
