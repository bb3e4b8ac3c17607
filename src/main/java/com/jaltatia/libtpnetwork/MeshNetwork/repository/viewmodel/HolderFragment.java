/*
 * Keeps one ViewModelStore per network state for accounts that don't own a store themselves. A
 * static registry maps each account to a HolderFragment, and getOrCreate returns the same holder
 * for an equal account on every call. clear removes the holder and clears its store, which calls
 * onCleared on each stored model. Accounts are matched by their equals and hashCode as HashMap
 * keys.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel;

import app.device.features.NetworkStateBase;

import java.util.HashMap;
import java.util.Map;

public class HolderFragment implements ViewModelStoreOwner {

    /**
     * A single static registry shared by every getOrCreate and clear call.
     */
    private static final HolderRegistry registry = new HolderRegistry();
    private ViewModelStore store = new ViewModelStore();

    public HolderFragment() {

    }

    public static HolderFragment getOrCreate(NetworkStateBase account) {
        return registry.getOrCreate(account);
    }

    public static void clear(NetworkStateBase account) {
        registry.remove(account);
    }

    private void clearStore() {
        store.clear();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return store;
    }

    static class HolderRegistry {

        private Map<NetworkStateBase, HolderFragment> holders = new HashMap<>();

        private HolderRegistry() {
        }

        void remove(NetworkStateBase account) {
            // A null account is skipped here, although getOrCreate stores a holder under a null
            // key, so that holder stays.
            if (account != null) {
                HolderFragment holderFragment = holders.remove(account);
                if (holderFragment != null) {
                    // Clearing runs onCleared on each model before the map is emptied.
                    holderFragment.clearStore();
                }
            }
        }

        HolderFragment getOrCreate(NetworkStateBase account) {
            HolderFragment holderFragment = holders.get(account);
            if (holderFragment != null) {
                return holderFragment;
            }
            holderFragment = new HolderFragment();
            holders.put(account, holderFragment);
            return holderFragment;
        }
    }
}
