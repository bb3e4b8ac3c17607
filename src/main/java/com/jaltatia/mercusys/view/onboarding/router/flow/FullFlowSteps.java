/*
 * Defines the complete router onboarding sequence, from the hardware guide to the dual NAT check,
 * as the step list that getSteps hands to RouterOnboardingNavigator.
 */
package com.jaltatia.mercusys.view.onboarding.router.flow;

import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;

import java.util.ArrayList;
import java.util.List;

public final class FullFlowSteps extends RouterOnboardingNavigator {
    /**
     * Built once through an anonymous ArrayList subclass initializer. The list order is the step
     * order across twelve steps, and getSteps returns this shared instance, not a copy.
     */
    private static final List<OnboardingStep> steps = new ArrayList<OnboardingStep>() {
        {
            add(OnboardingStep.GUIDE);
            add(OnboardingStep.CONNECT_NETWORK);
            add(OnboardingStep.SCANNING);
            add(OnboardingStep.LOGIN);
            add(OnboardingStep.CREATE_PASSWORD);
            add(OnboardingStep.DETECTING_AND_CONNECTING);
            add(OnboardingStep.INTERNET_CONNECTION);
            add(OnboardingStep.WIRELESS_SETTING);
            add(OnboardingStep.SUMMARY);
            add(OnboardingStep.APPLY);
            add(OnboardingStep.INTERNET_TEST);
            add(OnboardingStep.DUAL_NAT);
        }
    };

    @Override
    public List<OnboardingStep> getSteps() {
        return steps;
    }
}
