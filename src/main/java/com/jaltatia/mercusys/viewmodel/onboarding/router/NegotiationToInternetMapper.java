/*
 * A flatMap step that discards the negotiation result it receives and switches to a fresh
 * internet-status request from the repository given at construction. Each incoming negotiation
 * result therefore triggers one getInternet call, whose emissions take its place downstream.
 */
package com.jaltatia.mercusys.viewmodel.onboarding.router;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQuickSetupRepository;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

final class NegotiationToInternetMapper<T, R> implements Function<QsNegotiationResult, ObservableSource<? extends InternetBean>> {
    final MeshQuickSetupRepository repository;

    NegotiationToInternetMapper(MeshQuickSetupRepository repository) {
        this.repository = repository;
    }

    @Override
    public final ObservableSource<? extends InternetBean> apply(QsNegotiationResult it) {
        return this.repository.getInternet();
    }
}
