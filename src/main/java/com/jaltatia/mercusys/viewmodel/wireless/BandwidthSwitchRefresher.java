package com.jaltatia.mercusys.viewmodel.wireless;

import d.b.c0.f_2;
import d.b.m;

/**
 * Holds no state, so the single shared instance serves all callers.
 */
public final class BandwidthSwitchRefresher implements f_2 {

    public static final BandwidthSwitchRefresher instance = new BandwidthSwitchRefresher();

    private BandwidthSwitchRefresher() {
    }

    /**
     * Returns its argument unchanged after handing it to BandwidthSwitchSettingViewModel. An
     * argument that is not an m throws ClassCastException.
     */
    @Override
    public final Object apply(Object o) {
        m observable = (m) o;
        BandwidthSwitchSettingViewModel.access$3000(observable);
        return observable;
    }
}
