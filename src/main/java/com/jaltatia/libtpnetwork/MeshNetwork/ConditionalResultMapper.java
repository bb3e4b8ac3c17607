/*
 * Maps an enabled flag to a DeviceRequest for an RxJava chain, attaching the stored network state
 * only when the flag is true.
 */
package com.jaltatia.libtpnetwork.MeshNetwork;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceRequest;

import io.reactivex.functions.Function;

class ConditionalResultMapper implements Function<Boolean, DeviceRequest> {
    final NetworkStateBase target;

    ConditionalResultMapper(MeshNetworkManager manager, NetworkStateBase state) {
        this.target = state;
    }

    @Override
    public DeviceRequest apply(Boolean enabled) {
        // Unboxing throws on a null Boolean; false yields a request whose state is null.
        return new DeviceRequest(enabled.booleanValue(), enabled.booleanValue() ? target : null);
    }
}
