/*
 * Combiner for Observable.zip that ignores the array of items it receives and always returns true,
 * signalling that every zipped source emitted.
 */
package com.jaltatia.mercusys.viewmodel.onboarding.router;

import io.reactivex.functions.Function;

final class AllSucceededMapper<T, R> implements Function<Object[], Boolean> {
    public static final AllSucceededMapper INSTANCE = new AllSucceededMapper();

    AllSucceededMapper() {
    }

    @Override
    public final Boolean apply(Object[] it) {
        return true;
    }
}
