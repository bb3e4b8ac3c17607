package com.jaltatia.mercusys.core;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import app.device.features.NetworkStateBase;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Logs in again to a network that drops its connection on purpose (network optimization restarts
 * its radios), and on success watches it again as the entered network.
 */
public class MeshReconnectController {
    private final CloudContext cloudContext;
    private final NetworkStateBase network;

    MeshReconnectController(CloudContext cloudContext, NetworkStateBase network) {
        this.cloudContext = cloudContext;
        this.network = network;
    }

    /**
     * onResult, when given, gets whether the login succeeded; an error counts as false.
     */
    public void reconnect(final Consumer<Boolean> onResult) {
        RepositoryProvider.get(network, MeshNetworkRepository.class).reconnect(true)
                .subscribeOn(Schedulers.io())
                .subscribe(success -> {
                    if (Boolean.TRUE.equals(success)) {
                        LifecycleActivityStack.enterNetwork(cloudContext, network);
                    }
                    if (onResult != null) {
                        onResult.accept(Boolean.TRUE.equals(success));
                    }
                }, throwable -> {
                    if (onResult != null) {
                        onResult.accept(false);
                    }
                });
    }
}
