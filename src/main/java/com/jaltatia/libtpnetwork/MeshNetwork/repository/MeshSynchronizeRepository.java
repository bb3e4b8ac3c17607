package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import app.device.features.NetworkStateBase;

import com.google.gson.j_2;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.synchronize.params.SyncParams;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;

import d.b.Observable;

import java.util.Locale;

public class MeshSynchronizeRepository extends ViewModel {

    protected MeshSynchronizeRepository(NetworkStateBase account) {
        super(account);
    }

    /**
     * Sends request 16900 with a locale matched from the default locale. Any response maps to
     * TRUE, so only a request error reports failure.
     */
    public Observable<Boolean> synchronize() {
        return service.request((short) 16900, new SyncParams(matchLocale(Locale.getDefault())), j_2.class).X(result -> Boolean.TRUE);
    }
}
