/*
 * Binds the device to a cloud account and reads back its bind state, posting each known state to
 * bindStatusLiveData. bindCloudOwner sends the account with opcode 0xE014 and completes only when
 * checkBindResult finds error code 0. fetchBindInfo reads the state with opcode 0xE042.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.CloudBindInfo;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

public class MeshBindCloudOwnerRepository extends ViewModel {

    private final MutableLiveData<Boolean> bindStatusLiveData = new MutableLiveData<>();

    protected MeshBindCloudOwnerRepository(NetworkStateBase device) {
        super(device);
    }

    public Completable bindCloudOwner(TCAccountBean cloudOwnerInfo) {
        short opcode = (short) 0xE014;
        return service.send(opcode, cloudOwnerInfo, String.class)
                .flatMapCompletable(checkBindResult())
                .doOnComplete(() -> {
                    // True is posted only after a zero error code; a non-zero code ends the
                    // Completable with ServiceException and posts nothing.
                    bindStatusLiveData.postValue(true);
                });
    }

    public Observable<CloudBindInfo> fetchBindInfo() {
        short opcode = (short) 0xE042;
        return service.send(opcode, null, CloudBindInfo.class)
                .map(TMPResult::getResult)
                .doOnNext(cloudBindInfo -> {
                    bindStatusLiveData.postValue(cloudBindInfo.isBind());
                });
    }

    /**
     *  检验是否绑定成功
     */
    public <T> Function<TMPResult<T>, CompletableSource> checkBindResult() {
        // Generic over the payload type, so the same check works for any TMPResult; only
        // getErrorCode is read.
        return response -> {
            if (response.getErrorCode() != 0) {
                return Completable.error(new ServiceException());
            }
            return Completable.complete();
        };
    }
}
