package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.FirewallBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.IPv6ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.params.FirewallParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.results.FirewallResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.results.IPv6ClientResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The IPv6 firewall rules (each opens a port to one IPv6 address) and the IPv6 clients they can
 * name. Every change sends the whole rule list; the local list follows only once the device
 * accepts it.
 */
public class MeshIPv6FirewallRepository extends ViewModel {
    private List<FirewallBean> firewalls = new ArrayList<>();
    private int firewallLimit;
    private final MutableLiveData<List<FirewallBean>> firewallLive = new MutableLiveData<>();
    private final MutableLiveData<List<IPv6ClientBean>> ipv6ClientLive = new MutableLiveData<>();

    protected MeshIPv6FirewallRepository(NetworkStateBase account) {
        super(account);
    }

    public LiveData<List<FirewallBean>> getFirewallLive() {
        return firewallLive;
    }

    public LiveData<List<IPv6ClientBean>> getIpv6ClientLive() {
        return ipv6ClientLive;
    }

    /**
     * The most rules the device holds, as its last rule list reported.
     */
    public int getFirewallLimit() {
        return firewallLimit;
    }

    public Observable<FirewallResult> requestFirewalls() {
        return service.send((short) 0x4240, null, FirewallResult.class)
                .map(result -> result.getResult())
                .doOnNext(result -> {
                    firewallLimit = result.getFirewallListLimit();
                    publish(result.getFirewallList());
                });
    }

    public Observable<List<IPv6ClientBean>> requestIpv6Clients() {
        return service.send((short) 0x4242, null, IPv6ClientResult.class)
                .map(result -> result.getResult().getClientList())
                .doOnNext(ipv6ClientLive::postValue);
    }

    public Observable<Boolean> addFirewall(FirewallBean bean) {
        List<FirewallBean> list = new ArrayList<>(firewalls);
        list.add(bean);
        return applyFirewalls(list);
    }

    /**
     * Saves an edited rule in place of the rule of the same name, or adds it when there is none.
     */
    public Observable<Boolean> createFirewall(FirewallBean bean) {
        List<FirewallBean> list = new ArrayList<>(firewalls);
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (bean.getName() != null && bean.getName().equals(list.get(i).getName())) {
                index = i;
            }
        }
        if (index >= 0) {
            list.set(index, bean);
        } else {
            list.add(bean);
        }
        return applyFirewalls(list);
    }

    /**
     * Removes the rule of the bean's name, as createFirewall finds the rule it replaces.
     */
    public Observable<Boolean> removeFirewall(FirewallBean bean) {
        List<FirewallBean> list = new ArrayList<>(firewalls);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (bean.getName() != null && bean.getName().equals(list.get(i).getName())) {
                list.remove(i);
            }
        }
        return applyFirewalls(list);
    }

    private Observable<Boolean> applyFirewalls(final List<FirewallBean> list) {
        FirewallParams params = new FirewallParams();
        params.setFirewallList(list);
        return service.send((short) 0x4241, params, String.class)
                .map(result -> result.getErrorCode() == 0)
                .doOnNext(success -> {
                    if (success) {
                        publish(list);
                    }
                });
    }

    private void publish(List<FirewallBean> list) {
        firewalls = new ArrayList<>(list);
        firewallLive.postValue(new ArrayList<>(firewalls));
    }
}
