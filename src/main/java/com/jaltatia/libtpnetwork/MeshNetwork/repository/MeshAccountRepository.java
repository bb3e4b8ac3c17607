package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.account.params.AccountModifyParams;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import d.b.c0.f_2;
import d.b.m;

public class MeshAccountRepository extends ViewModel {

    protected MeshAccountRepository(NetworkStateBase device) {
        super(device);
    }

    public m<Boolean> modifyAccount(String account, String password) {
        AccountModifyParams params = new AccountModifyParams(account, password);
        short opCode = (short) 0x4038;
        // Every response that reaches this mapper becomes TRUE. Neither the result body nor its
        // error code is checked here.
        return service.request(opCode, params, String.class)
                .X(new f_2<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        return Boolean.TRUE;
                    }
                });
    }
}
