/*
 * Sends the negotiation request for an account role and keeps a published result in LiveData.
 * negotiate picks its request code from the account's isNewProtocol flag and returns the result
 * payload without storing it. A caller publishes it with setResult. The constructor posts null so
 * observers start without a result.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.core.network.model.AccountRole;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.params.NegotiationParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class MeshNegotiationRepository extends ViewModel {

    private final MutableLiveData<NegotiationResult> resultLiveData = new MutableLiveData<>();

    protected MeshNegotiationRepository(NetworkStateBase networkState) {
        super(networkState);
        resultLiveData.postValue(null);
    }

    public Observable<NegotiationResult> negotiate(AccountRole role) {
        // The request code depends on isNewProtocol. The params and the result type are the same
        // either way.
        return service.send(getAccount().isNewProtocol() ? (short) 16385 : (short) -8191, new NegotiationParams(role), NegotiationResult.class)
                .map(new Function<TMPResult<NegotiationResult>, NegotiationResult>() {
                    @Override
                    public NegotiationResult apply(TMPResult<NegotiationResult> result) {
                        // Returns the payload as is; this map does not look at the error code.
                        return result.getResult();
                    }
                });
    }

    public LiveData<NegotiationResult> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * postValue allows calls from any thread; back-to-back calls before the main thread runs
     * deliver only the last result.
     */
    public void setResult(NegotiationResult result) {
        resultLiveData.postValue(result);
    }
}
