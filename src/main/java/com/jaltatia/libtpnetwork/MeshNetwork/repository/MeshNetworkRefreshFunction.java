package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import d.b.c0.f_2;

/**
 * Stateless, so one shared INSTANCE serves every call. The value is passed to handleConnectStatus.
 */
public final class MeshNetworkRefreshFunction implements f_2 {
    public static final MeshNetworkRefreshFunction INSTANCE = new MeshNetworkRefreshFunction();

    private MeshNetworkRefreshFunction() {
    }

    @Override
    public final Object apply(Object value) {
        MeshNetworkRepository.handleConnectStatus((Boolean) value);
        throw null;
    }
}
