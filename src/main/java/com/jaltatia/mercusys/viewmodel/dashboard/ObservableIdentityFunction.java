/*
 * Returns the notification Observable unchanged, so as a repeatWhen handler it resubscribes the
 * source right after each completion; one stateless instance is shared.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class ObservableIdentityFunction implements Function<Observable<Object>, ObservableSource<?>> {

    public static final ObservableIdentityFunction INSTANCE = new ObservableIdentityFunction();

    private ObservableIdentityFunction() {
    }

    @Override
    public ObservableSource<?> apply(Observable<Object> observable) throws Exception {
        return observable;
    }
}
