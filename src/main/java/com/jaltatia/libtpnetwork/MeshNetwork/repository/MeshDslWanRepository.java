package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.params.DslWanParams;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;

import io.reactivex.Observable;

/**
 * Reads and writes the DSL WAN connection (the line's ISP settings and the trained xDSL mode).
 */
public class MeshDslWanRepository extends ViewModel {

    protected MeshDslWanRepository(NetworkStateBase account) {
        super(account);
    }

    public Observable<DslWanBean> getDslWan() {
        return service.send((short) 0x42A2, null, DslWanBean.class)
                .map(result -> result.getResult());
    }

    /**
     * True only when the device answers with error code 0.
     */
    public Observable<Boolean> setDslWan(DslWanParams params) {
        return service.send((short) 0x42A3, params, String.class)
                .map(result -> result.getErrorCode() == 0);
    }
}
