/*
 * Carries a single OnboardingMode value as a working-mode request parameter, set through either
 * the constructor or the setter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.params;

import core.common.data.model.OnboardingMode;

public class WorkingModeParams {
    private OnboardingMode mode;


    public WorkingModeParams() {
    }

    public WorkingModeParams(OnboardingMode mode) {
        this.mode = mode;
    }

    public OnboardingMode getMode() {
        return mode;
    }

    public void setMode(OnboardingMode mode) {
        this.mode = mode;
    }
}
