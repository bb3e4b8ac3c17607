/*
 * Hands each Boolean connect status to MeshNetworkRepository.handleConnectStatus as an RxJava map
 * step; it holds no state, so one shared INSTANCE serves every caller.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import io.reactivex.functions.Function;

public final class MeshNetworkRefreshFunction implements Function {
    public static final MeshNetworkRefreshFunction INSTANCE = new MeshNetworkRefreshFunction();

    private MeshNetworkRefreshFunction() {
    }

    @Override
    public final Object apply(Object value) {
        MeshNetworkRepository.handleConnectStatus((Boolean) value);
        throw null;
    }
}
