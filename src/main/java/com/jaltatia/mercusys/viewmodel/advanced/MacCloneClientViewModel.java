/*
 * Builds a one-time list of online client snapshots for the MAC clone screen and exposes it as
 * LiveData. The list is filled once from the client repository during construction and is not
 * refreshed by any code here.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.model.config.ClientSnapshot;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

public class MacCloneClientViewModel extends BaseViewModel {

    // 客户端快照列表
    private MutableLiveData<List<ClientSnapshot>> clients = new MutableLiveData<>();

    private MeshClientRepository clientRepository;

    public MacCloneClientViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        // The repository must be assigned before loadClients runs, because loading reads the
        // online clients from it.
        clientRepository = ViewModelProviders.get(networkState, MeshClientRepository.class);
        loadClients();
    }

    // 加载客户端，不支持组件 3 时只展示 main 接口的客户端
    private void loadClients() {
        List<ClientSnapshot> list = new ArrayList<>();
        List<ClientBean> clientBeans = new ArrayList<>(clientRepository.getOnlineClients());
        for (ClientBean clientBean : clientBeans) {
            // Example: without wireless version 3 support, a client with interface type "main" is
            // kept and any other type, including null, is skipped; with support, every online
            // client is kept.
            if (!featureSupport.isWirelessVersionSupported(3) && !"main".equals(clientBean.getInterfaceType())) {
                continue;
            }
            list.add(new ClientSnapshot(clientBean));
        }
        // setValue delivers synchronously, so observers attached later still receive this list as
        // the current value.
        clients.setValue(list);
    }

    public LiveData<List<ClientSnapshot>> getClients() {
        return clients;
    }
}
