package com.jaltatia.mercusys.view.onboarding;

/**
 * The kinds of device that onboarding can set up.
 */
public enum OnboardingDeviceType {
    HALO,
    ROUTER,
    RANGE_EXTENDER
}
