/*
 * Picks the store for an account: its own store when the account is a ViewModelStoreOwner,
 * otherwise its HolderFragment's store, created on first use.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel;

import app.device.features.NetworkStateBase;

public class ViewModelStoreResolver {

    public static ViewModelStore getViewModelStore(NetworkStateBase account) {
        return account instanceof ViewModelStoreOwner ? ((ViewModelStoreOwner) account).getViewModelStore() : HolderFragment.getOrCreate(account).getViewModelStore();
    }
}
