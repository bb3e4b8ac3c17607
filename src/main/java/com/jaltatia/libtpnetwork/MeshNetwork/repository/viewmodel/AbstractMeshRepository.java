package com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel;

import app.device.features.NetworkStateBase;

/**
 * Base of the repositories that own a network's connection rather than one of its settings. It
 * is a ViewModel, so ViewModelProviders keeps one per network and clears it with the network's
 * store.
 */
public abstract class AbstractMeshRepository extends ViewModel {

    protected AbstractMeshRepository(NetworkStateBase account) {
        super(account);
    }
}
