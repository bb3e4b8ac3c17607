/*
 * Map from string key to ViewModel. Its clear method calls onCleared on every stored model before
 * emptying the map.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel;

import java.util.HashMap;

public class ViewModelStore {

    private final HashMap<String, ViewModel> map = new HashMap<>();

    final ViewModel get(String key) {
        return map.get(key);
    }

    final void put(String key, ViewModel viewModel) {
        // Replaces any earlier model under the key without calling its onCleared.
        map.put(key, viewModel);
    }

    public final void clear() {
        for (ViewModel vm : map.values()) {
            vm.onCleared();
        }

        map.clear();
    }
}
