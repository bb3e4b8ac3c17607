/*
 * Backs a DHCP server settings screen. The constructor mirrors the repository's DHCP server
 * LiveData into a MediatorLiveData owned here, so the screen observes getDhcpServer while reload,
 * refreshLanIP and saveDhcpServer only fire repository requests and rely on the repository to
 * publish results. LAN IP results are passed straight through from the repository.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DHCPServerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.results.LanIPResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

public class DHCPServerSettingViewModel extends BaseViewModel {

    private MeshAdvancedRepository advancedRepository;
    /**
     * Re-publishes each repository value, null included; the repository source is observed only
     * while this mediator itself has an active observer.
     */
    private MediatorLiveData<DHCPServerBean> dhcpServerLiveData = new MediatorLiveData<DHCPServerBean>();

    public DHCPServerSettingViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
        dhcpServerLiveData.addSource(advancedRepository.getDhcpServerLiveData(), new Observer<DHCPServerBean>() {
            @Override
            public void onChanged(DHCPServerBean bean) {
                dhcpServerLiveData.setValue(bean);
            }
        });
    }


    public MediatorLiveData<DHCPServerBean> getDhcpServer() {
        return dhcpServerLiveData;
    }

    public void reload() {
        advancedRepository.fetchDhcpServer()
                .subscribe();
    }

    public void refreshLanIP() {
        advancedRepository.fetchLanIp()
                .subscribe();
    }

    public LiveData<LanIPResult> getLanIPLiveData() {
        return advancedRepository.getLanIpLiveData();
    }

    public boolean isNonEmptyEqual(String s, String s2) {
        return !(TextUtils.isEmpty(s) || TextUtils.isEmpty(s2)) && s.equals(s2);
    }

    public void saveDhcpServer(DHCPServerBean bean) {
        // No handlers are attached, so a failed save leaves the screen's data unchanged and
        // nothing is reported from here.
        advancedRepository.saveDhcpServer(bean)
                .subscribe();
    }
}
