/*
 * Requests the client lease list with a single fixed message code, indexes the leases by IP
 * address, and keeps the latest map in leaseMapData for getLeaseMap to read.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.clientlease.ClientLeaseBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.clientlease.ClientLeaseListBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MeshClientLeaseRepository extends ViewModel {

    private MutableLiveData<Map<String, ClientLeaseBean>> leaseMapData = new MutableLiveData<>();

    protected MeshClientLeaseRepository(NetworkStateBase device) {
        super(device);
    }

    /**
     * Returns null until a fetch has posted a map. Otherwise it returns the stored map itself, not
     * a copy.
     */
    public Map<String, ClientLeaseBean> getLeaseMap() {
        return leaseMapData.getValue();
    }

    public Observable<Map<String, ClientLeaseBean>> fetchLeases() {
        return service
                .send((short) 16957, null, ClientLeaseListBean.class)
                .map(new Function<TMPResult<ClientLeaseListBean>, Map<String, ClientLeaseBean>>() {
                    @Override
                    public Map<String, ClientLeaseBean> apply(TMPResult<ClientLeaseListBean> result) {
                        ClientLeaseListBean data = result.getResult();
                        Map<String, ClientLeaseBean> leaseMap = new HashMap<>();
                        if (data != null) {
                            for (ClientLeaseBean lease : data.getClientLeaseList()) {
                                // Keyed by IP, so a later lease with the same IP replaces an
                                // earlier one. A null result gives an empty map.
                                leaseMap.put(lease.getIp(), lease);
                            }
                        }
                        return leaseMap;

                    }
                })
                .doOnNext(new Consumer<Map<String, ClientLeaseBean>>() {
                    @Override
                    public void accept(Map<String, ClientLeaseBean> leases) {
                        // postValue delivers on the main thread later, so getLeaseMap called right
                        // after onNext may still return the previous map.
                        leaseMapData.postValue(leases);

                    }
                });
    }
}
