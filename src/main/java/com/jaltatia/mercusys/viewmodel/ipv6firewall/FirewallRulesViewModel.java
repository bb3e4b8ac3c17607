/*
 * Exposes the IPv6 firewall rule list, the rule limit and two one-shot result events to the rules
 * screen. The rule list mirrors the repository's firewall LiveData as fresh list copies.
 * updateRuleStatus sends a removeFirewall request and reports success or failure on
 * operationResult. saveRules asks the repository for the rules again and signals applyResult once
 * that request ends.
 */
package com.jaltatia.mercusys.viewmodel.ipv6firewall;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;

import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.FirewallBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshIPv6FirewallRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FirewallRulesViewModel extends BaseViewModel {
    private MeshIPv6FirewallRepository firewallRepository;

    /**
     * Written only by the repository source observer below, and exposed read-only through
     * getRules().
     */
    private MediatorLiveData<List<FirewallBean>> rules = new MediatorLiveData<>();
    private SingleLiveEvent<Boolean> applyResult = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> operationResult = new SingleLiveEvent<>();

    public FirewallRulesViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        firewallRepository = RepositoryProvider.get(networkState, MeshIPv6FirewallRepository.class);

        rules.addSource(firewallRepository.getFirewallLive(), new Observer<List<FirewallBean>>() {
            @Override
            public void onChanged(List<FirewallBean> bean) {
                // A null emission is ignored, so the previous rules stay shown.
                if (bean == null) {
                    return;
                }

                // A new list holding the same FirewallBean objects, so observers get a distinct
                // object on each update.
                List<FirewallBean> list = new ArrayList<>(bean);
                rules.postValue(list);
            }
        });
    }


    /**
     * Posts TRUE for each item the request emits and FALSE on error; a stream that completes with
     * no item posts nothing.
     */
    public void updateRuleStatus(FirewallBean bean) {
        firewallRepository.removeFirewall(bean)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        operationResult.postValue(Boolean.TRUE);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        operationResult.postValue(Boolean.FALSE);
                    }
                })
                .subscribe();
    }

    public SingleLiveEvent<Boolean> getOperationResult() {
        return operationResult;
    }

    public LiveData<Boolean> getApplyResult() {
        return applyResult;
    }

    /**
     * Reads the limit from the repository on every call, so it reflects the repository's current
     * value.
     */
    public int getRuleLimit() {
        return firewallRepository.getFirewallLimit();
    }

    public LiveData<List<FirewallBean>> getRules() {
        return rules;
    }

    /**
     * doOnTerminate fires on both completion and error, so applyResult always receives TRUE and
     * never FALSE, whatever the outcome.
     */
    public void saveRules() {
        firewallRepository.requestFirewalls()
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        applyResult.postValue(Boolean.TRUE);
                    }
                })
                .subscribe();
    }
}
