package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.q;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.CloudBindInfo;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import d.b.b_2;
import d.b.c0.f_2;
import d.b.d_2;
import d.b.m;

public class MeshBindCloudOwnerRepository extends ViewModel {

    private final q<Boolean> bindStatusLiveData = new q<>();

    protected MeshBindCloudOwnerRepository(NetworkStateBase device) {
        super(device);
    }

    public b_2 bindCloudOwner(TCAccountBean cloudOwnerInfo) {
        short opcode = (short) 0xE014;
        // The bind counts as done only if checkBindResult sees error code 0. Only then is the
        // status set to true.
        return service.request(opcode, cloudOwnerInfo, String.class)
                .J(checkBindResult())
                .j(() -> {
                    bindStatusLiveData.k(true);
                });
    }

    public m<CloudBindInfo> fetchBindInfo() {
        short opcode = (short) 0xE042;
        return service.request(opcode, null, CloudBindInfo.class)
                .X(TMPResult::getResult)
                .y(cloudBindInfo -> {
                    // Publishes whatever bind state the device reports, true or false.
                    bindStatusLiveData.k(cloudBindInfo.isBind());
                });
    }

    /**
     *  检验是否绑定成功
     */
    public <T> f_2<TMPResult<T>, d_2> checkBindResult() {
        // A nonzero error code becomes a ServiceException, and zero completes without a value.
        return response -> {
            if (response.getErrorCode() != 0) {
                return b_2.n(new ServiceException());
            }
            return b_2.g();
        };
    }
}
