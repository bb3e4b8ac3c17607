/*
 * Builds a LiveData list of IPv6 clients for the firewall screens. The constructor calls
 * featureSupport.isFirewallIpv6Ready() and picks one of two sources. When it is true, the firewall
 * repository's IPv6 client list is copied through unchanged. Otherwise the general client list is
 * converted entry by entry into IPv6ClientBean objects. refresh() repeats the same check on each
 * call to decide which repository to ask for fresh data.
 */
package com.jaltatia.mercusys.viewmodel.ipv6firewall;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.util.DataCodec;

import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.IPv6ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshIPv6FirewallRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes the IPv6 client list from one of two sources, chosen once at construction by
 * featureSupport.isFeatureSupported(). refresh() uses the same check, so it asks the source that
 * is observed.
 */
public class FirewallClientListViewModel extends BaseViewModel {
    private MeshIPv6FirewallRepository firewallRepository;
    private MeshClientRepository clientRepository;

    /**
     * Written only by the one source observer attached in the constructor, and exposed read-only
     * through getClients().
     */
    private MediatorLiveData<List<IPv6ClientBean>> clients = new MediatorLiveData<>();

    public FirewallClientListViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        firewallRepository = RepositoryProvider.get(networkState, MeshIPv6FirewallRepository.class);
        clientRepository = RepositoryProvider.get(networkState, MeshClientRepository.class);
        // Evaluated once here, so the attached source does not change for the life of this view
        // model, while refresh() re-checks the flag on every call.
        if (featureSupport.isFirewallIpv6Ready()) {
            clients.addSource(firewallRepository.getIpv6ClientLive(), new Observer<List<IPv6ClientBean>>() {
                @Override
                public void onChanged(List<IPv6ClientBean> ipv6ClientBeans) {
                    // A null emission is ignored, so observers keep the last list they received.
                    if (ipv6ClientBeans == null) {
                        return;
                    }

                    // Makes a new list holding the same beans, so each emission is a distinct
                    // object from the repository's own list.
                    List<IPv6ClientBean> list = new ArrayList<>(ipv6ClientBeans);
                    clients.postValue(list);
                }
            });
        } else {
            // Build the IPv6 client list from the general client list
            clients.addSource(clientRepository.getClientsLiveData(), new Observer<TMPDataWrapper<List<ClientBean>>>() {
                @Override
                public void onChanged(TMPDataWrapper<List<ClientBean>> tmpDataWrapper) {
                    // The wrapper argument is not read; the list comes from getIpv6Clients(). This
                    // local also shadows the field, which is why the post below qualifies it with
                    // FirewallClientListViewModel.this.
                    List<ClientBean> clients = clientRepository.getIpv6Clients();
                    // A null or empty result posts nothing, so an earlier non-empty list stays
                    // visible rather than being cleared.
                    if (clients == null || clients.isEmpty()) {
                        return;
                    }

                    List<IPv6ClientBean> ipv6Clients = new ArrayList<>();
                    for (ClientBean clientBean : clients) {
                        // Clients with a null or empty IPv6 address are dropped. For example,
                        // three clients where one lacks an address yield two entries.
                        if (TextUtils.isEmpty(clientBean.getIpv6())) {
                            continue;
                        }

                        IPv6ClientBean ipv6ClientBean = new IPv6ClientBean();
                        ipv6ClientBean.setIp(clientBean.getIpv6());
                        ipv6ClientBean.setMac(clientBean.getMac());
                        ipv6ClientBean.setClientType(clientBean.getClient_type());
                        ipv6ClientBean.setName(DataCodec.base64Decode(clientBean.getName()));
                        ipv6Clients.add(ipv6ClientBean);
                    }

                    // This can still post an empty list when every returned client lacked an IPv6
                    // address.
                    FirewallClientListViewModel.this.clients.postValue(ipv6Clients);
                }
            });
        }
    }

    /**
     * Subscribes without consumers, so new data reaches observers only through the LiveData source
     * attached in the constructor.
     */
    public void refresh() {
        (featureSupport.isFirewallIpv6Ready()
                ? firewallRepository.requestIpv6Clients()
                : clientRepository.loadClientListObservable()).subscribe();
    }

    public LiveData<List<IPv6ClientBean>> getClients() {
        return clients;
    }
}
