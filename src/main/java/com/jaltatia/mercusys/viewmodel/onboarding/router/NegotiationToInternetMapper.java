package com.jaltatia.mercusys.viewmodel.onboarding.router;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQuickSetupRepository;

import d.b.c0.f_2;
import d.b.p;

/**
 * Ignores the negotiation value it receives and always fetches the internet state, so that fetch
 * starts only after a negotiation result has arrived.
 */
final class NegotiationToInternetMapper<T, R> implements f_2<QsNegotiationResult, p<? extends InternetBean>> {
    final MeshQuickSetupRepository repository;

    NegotiationToInternetMapper(MeshQuickSetupRepository repository) {
        this.repository = repository;
    }

    @Override
    public final p<? extends InternetBean> apply(QsNegotiationResult it) {
        return this.repository.getInternet();
    }
}
