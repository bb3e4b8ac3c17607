package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.q;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.clientlease.ClientLeaseBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.clientlease.ClientLeaseListBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import d.b.c0.d_2;
import d.b.c0.f_2;
import d.b.m;

import java.util.HashMap;
import java.util.Map;

public class MeshClientLeaseRepository extends ViewModel {

    private q<Map<String, ClientLeaseBean>> leaseMapData = new q<>();

    protected MeshClientLeaseRepository(NetworkStateBase device) {
        super(device);
    }

    public Map<String, ClientLeaseBean> getLeaseMap() {
        return leaseMapData.d();
    }

    /**
     * Builds a map keyed by lease IP. When two leases share an IP, the later one in the list
     * replaces the earlier. A null result gives an empty map, and that map is then stored in
     * leaseMapData.
     */
    public m<Map<String, ClientLeaseBean>> fetchLeases() {
        return service
                .request((short) 16957, null, ClientLeaseListBean.class)
                .X(new f_2<TMPResult<ClientLeaseListBean>, Map<String, ClientLeaseBean>>() {
                    @Override
                    public Map<String, ClientLeaseBean> apply(TMPResult<ClientLeaseListBean> result) {
                        ClientLeaseListBean data = result.getResult();
                        Map<String, ClientLeaseBean> leaseMap = new HashMap<>();
                        if (data != null) {
                            for (ClientLeaseBean lease : data.getClientLeaseList()) {
                                leaseMap.put(lease.getIp(), lease);
                            }
                        }
                        return leaseMap;

                    }
                })
                .y(new d_2<Map<String, ClientLeaseBean>>() {
                    @Override
                    public void accept(Map<String, ClientLeaseBean> leases) {
                        leaseMapData.k(leases);

                    }
                });
    }
}
