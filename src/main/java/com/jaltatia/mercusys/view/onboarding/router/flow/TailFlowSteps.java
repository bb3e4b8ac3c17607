/*
 * Defines a shorter router onboarding sequence that skips guide, network connection, scanning,
 * login and password creation, and starts at detection.
 */
package com.jaltatia.mercusys.view.onboarding.router.flow;

import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;

import java.util.ArrayList;
import java.util.List;

public final class TailFlowSteps extends RouterOnboardingNavigator {
    /**
     * Seven steps, the same and in the same order as the last seven of FullFlowSteps. getSteps
     * returns this one shared instance.
     */
    private static final List<OnboardingStep> steps = new ArrayList<OnboardingStep>() {
        {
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
