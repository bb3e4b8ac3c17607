/*
 * Sends a synchronize request that carries the default locale as passed through matchLocale, and
 * emits true for any reply that arrives; request errors pass through unchanged.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import app.device.features.NetworkStateBase;

import com.google.gson.JsonElement;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.synchronize.params.SyncParams;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;

import io.reactivex.Observable;

import java.util.Locale;

public class MeshSynchronizeRepository extends ViewModel {

    protected MeshSynchronizeRepository(NetworkStateBase account) {
        super(account);
    }

    public Observable<Boolean> synchronize() {
        return service.send((short) 16900, new SyncParams(matchLocale(Locale.getDefault())), JsonElement.class).map(result -> Boolean.TRUE);
    }
}
