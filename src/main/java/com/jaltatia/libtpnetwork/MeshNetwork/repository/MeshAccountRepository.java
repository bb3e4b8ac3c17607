/*
 * Sends a new account name and password to the device over the shared service as opcode 0x4038 and
 * reports the outcome as an Observable.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.account.params.AccountModifyParams;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class MeshAccountRepository extends ViewModel {

    protected MeshAccountRepository(NetworkStateBase device) {
        super(device);
    }

    public Observable<Boolean> modifyAccount(String account, String password) {
        AccountModifyParams params = new AccountModifyParams(account, password);
        short opCode = (short) 0x4038;
        // The response body is ignored: any result that reaches map becomes TRUE, so a failure
        // arrives only through the Observable's error path and never as FALSE.
        return service.send(opCode, params, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        return Boolean.TRUE;
                    }
                });
    }
}
