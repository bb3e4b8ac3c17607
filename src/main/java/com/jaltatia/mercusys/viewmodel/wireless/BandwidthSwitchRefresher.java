/*
 * A stateless singleton function that hands back the Observable it receives. Its shape matches an
 * RxJava repeatWhen handler, and the private constructor leaves the shared instance as the only
 * one.
 */
package com.jaltatia.mercusys.viewmodel.wireless;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public final class BandwidthSwitchRefresher implements Function<Observable<Object>, ObservableSource<?>> {

    public static final BandwidthSwitchRefresher instance = new BandwidthSwitchRefresher();

    private BandwidthSwitchRefresher() {
    }

    /**
     * Returns its argument unchanged, so each completion is repeated at once.
     */
    @Override
    public final ObservableSource<?> apply(Observable<Object> observable) {
        return observable;
    }
}
