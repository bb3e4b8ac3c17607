package com.jaltatia.mercusys.viewmodel.wireless;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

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
        Observable observable = (Observable) o;
        BandwidthSwitchSettingViewModel.access$3000(observable);
        return observable;
    }
}
