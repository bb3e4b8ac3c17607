/*
 * Builds a list of online clients that do not yet have priority, lets the view pick some by MAC
 * address, and sends those picks to the device as priority clients. loadClients must run before
 * applyPriority, because applyPriority only matches MACs against the wrapped list that loadClients
 * rebuilds. The view fills selectedMacs through getSelectedMacs. Outcomes come back through
 * LiveData: a one-shot done event and a result wrapper for apply, and a done event and a boolean
 * for reset.
 */
package com.jaltatia.mercusys.viewmodel.qos;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.SingleLiveEvent;
import app.model.client.ClientWrapper;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.Observable;

import java.util.ArrayList;

public class QosAviraClientViewModel extends BaseViewModel {

    private ArrayList<ClientBean> clients = new ArrayList<>();

    private ArrayList<ClientWrapper> clientItems = new ArrayList<>();

    private ArrayList<String> selectedMacs = new ArrayList<>();

    private MeshClientRepository clientRepository;

    public QosAviraClientViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        clientRepository = ViewModelProviders.get(networkState, MeshClientRepository.class);
    }

    private SingleLiveEvent<Void> applyDone = new SingleLiveEvent<>();

    private MutableLiveData<TMPDataWrapper<Boolean>> applyResult = new MutableLiveData<>();

    private SingleLiveEvent<Void> resetDone = new SingleLiveEvent<>();

    private MutableLiveData<Boolean> resetResult = new MutableLiveData<>();

    /**
     * Rebuilds clientItems in place from clients, keeping only non-null clients that are online
     * and have priority off. For example, with three clients where one is offline and one already
     * has priority, only the third is wrapped.
     */
    private void refreshClientItems() {
        if (clientItems == null) {
            clientItems = new ArrayList<>();
        } else {
            clientItems.clear();
        }
        if (clients.size() > 0) {
            for (ClientBean clientBean : clients) {
                if (clientBean != null && !clientBean.isEnable_priority() && clientBean.isOnline()) {
                    ClientWrapper clientItem = new ClientWrapper(clientBean);
                    clientItems.add(clientItem);
                }
            }
        }
    }

    /**
     * Refills the client cache from the repository, passing whether the priority feature is
     * enabled. It then rebuilds the wrapped list that getClientItems returns, which is cleared and
     * refilled rather than replaced.
     */
    public void loadClients() {
        if (clients == null) {
            clients = new ArrayList<>();
        } else {
            clients.clear();
        }
        clients.addAll(clientRepository.getClients(isPriorityEnabled()));
        refreshClientItems();
    }

    /**
     * With nothing selected or nothing listed, the done event is cleared and no request is sent.
     */
    public void applyPriority() {
        if (selectedMacs.size() == 0 || clientItems.size() == 0) {
            applyDone.clear();
            return;
        }

        ArrayList<ClientBean> clientBeans = new ArrayList<>();
        // Each selected MAC is compared without regard to case, and a MAC with no listed client
        // adds nothing. The request carries fresh beans holding only name, MAC and type, with
        // priority on and both time fields set to -1.
        for (String mac : selectedMacs) {
            for (ClientWrapper clientItem : clientItems) {
                if (mac.equalsIgnoreCase(clientItem.getClient().getMac())) {
                    ClientBean clientBean = new ClientBean();
                    clientBean.setName(clientItem.getClient().getName());
                    clientBean.setMac(clientItem.getClient().getMac());
                    clientBean.setClient_type(clientItem.getClient().getClient_type());
                    clientBean.setRemain_time(-1);
                    clientBean.setTime_period(-1);
                    clientBean.setEnable_priority(true);
                    clientBeans.add(clientBean);
                }
            }
        }

        // If no selection matched, this takes the same clear-and-return path as the empty case.
        if (clientBeans.size() > 0) {
            Observable<Boolean> chain = clientRepository.setClientParams(clientBeans);
            chain.subscribe(b -> {
                // Success wraps the returned flag with code 0 before firing the done event.
                applyResult.postValue(new TMPDataWrapper<>(0, b));
                applyDone.postValue(null);
            }, e -> {
                // Errors matched by ApiException.isError1010 post nothing. A ServiceException
                // reports its sub-code, and any other error reports code 1.
                if (ApiException.isError1010(e)) {
                    return;
                } else if (e instanceof ServiceException) {
                    applyResult.postValue(new TMPDataWrapper<>(((ServiceException) e).getSubCode(), null));
                } else {
                    applyResult.postValue(new TMPDataWrapper<>(1, null));
                }
            });
        } else {
            applyDone.clear();
            return;
        }
    }

    public int getClientCount() {
        return clientRepository.countPriorityClients();
    }

    public LiveData<Void> getResetDone() {
        return resetDone;
    }

    public void resetPriority() {
        // The reset done event is posted when the client list reload is subscribed, before that
        // reload finishes. The boolean result follows once the reload succeeds or fails.
        clientRepository.loadClientListObservable().doOnSubscribe(b ->
                resetDone.postValue(null))
                .subscribe(bean ->
                        resetResult.postValue(true), e -> resetResult.postValue(false));
    }

    public ArrayList<ClientWrapper> getClientItems() {
        return clientItems;
    }

    public LiveData<Void> getApplyDone() {
        return applyDone;
    }

    public ArrayList<String> getSelectedMacs() {
        return selectedMacs;
    }

    /**
     * Falls back to 16 when the repository reports a maximum of zero or less.
     */
    public int getMaxClients() {
        int cmax = clientRepository.getPriorityCountMax();
        return (cmax > 0 ? cmax : 16);
    }

    public LiveData<Boolean> getResetResult() {
        return resetResult;
    }

    public LiveData<TMPDataWrapper<Boolean>> getApplyResult() {
        return applyResult;
    }

    public boolean isPriorityEnabled() {
        return clientRepository.isPriorityFeatureEnabled();
    }
}
