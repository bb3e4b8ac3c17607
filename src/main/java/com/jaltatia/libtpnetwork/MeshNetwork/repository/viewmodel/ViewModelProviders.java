/*
 * Static entry points that get a model for an account from the store ViewModelStoreResolver picks,
 * and that clear both stores an account can have.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel;

import app.device.features.NetworkStateBase;

public class ViewModelProviders {

    public static <T extends ViewModel> T get(NetworkStateBase account, Class<T> viewModelType) {
        // Builds a new provider per call, but the store is per account, so repeated calls with the
        // same account and class return the same instance.
        return createProvider(account).create(account, viewModelType);
    }

    public static void clear(NetworkStateBase account) {
        // The account's own store is cleared first, then its registry holder, which does nothing
        // when none was created.
        if (account instanceof ViewModelStoreOwner) {
            ((ViewModelStoreOwner) account).getViewModelStore().clear();
        }

        HolderFragment.clear(account);
    }

    public static ViewModelProvider createProvider(NetworkStateBase account) {
        return new ViewModelProvider(new ViewModelProvider.NewInstanceFactory(), ViewModelStoreResolver.getViewModelStore(account));
    }
}
