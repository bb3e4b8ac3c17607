package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params;

import core.common.data.model.OnboardingMode;

/**
 * The working mode quick setup negotiates or reads the internet settings for, under the key
 * QsMasterParams sends it with.
 */
public class QsModeParams {

    private OnboardingMode mode;

    public QsModeParams(OnboardingMode mode) {
        this.mode = mode;
    }
}
