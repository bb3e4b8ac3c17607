/*
 * Backs a screen that shows the bandwidth setting and the clients that currently have priority,
 * and changes either one. Bandwidth flows from the repository's LiveData into bandWidthLive. The
 * priority list comes from getClientList, which maps the repository's client LiveData and refills
 * the clients field that getClients also returns. Client edits go out through setClientParams and
 * report back as booleans in clientUpdateResult or timedResult. Saving bandwidth reloads the
 * client list once the save completes.
 */
package com.jaltatia.mercusys.viewmodel.qos;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientListResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandWidthRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQoSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import com.jaltatia.mercusys.view.client.ClientUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class QosAviraViewModel extends BaseViewModel {

    private MeshBandWidthRepository bandWidthRepository;

    private MeshClientRepository clientRepository;

    private MutableLiveData<Boolean> clientUpdateResult = new MutableLiveData<>();

    private MutableLiveData<Boolean> timedResult = new MutableLiveData<>();

    private MutableLiveData<Boolean> bandWidthUpdateResult = new MutableLiveData<>();

    /**
     * Mirrors the repository's bandwidth LiveData and also receives the results of
     * refreshBandWidth.
     */
    private MediatorLiveData<BandWidthBean> bandWidthLive = new MediatorLiveData<>();

    private ArrayList<ClientBean> clients = new ArrayList<>();

    public QosAviraViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        bandWidthRepository = ViewModelProviders.get(networkState, MeshBandWidthRepository.class);
        clientRepository = ViewModelProviders.get(networkState, MeshClientRepository.class);
        MeshQoSRepository qosRepository = ViewModelProviders.get(networkState, MeshQoSRepository.class);

        bandWidthLive.addSource(bandWidthRepository.getBandWidthLiveData(), bandWidthBean -> bandWidthLive.postValue(bandWidthBean));
    }

    /**
     * Turns priority and the user-set-name flag off on each given bean, changing the caller's
     * objects, and sends them all in one request. Only the combined outcome is posted to
     * clientUpdateResult.
     */
    private void resetClientPriority(ArrayList<ClientBean> priorityClients) {
        for (int index = 0; index < priorityClients.size(); ++index) {
            ClientBean clientBean = priorityClients.get(index);
            clientBean.setEnable_priority(false);
            clientBean.setUser_set_name_type(false);
        }
        Observable<Boolean> chain = clientRepository.setClientParams(priorityClients);
        chain.subscribe(b -> clientUpdateResult.postValue(true), e -> clientUpdateResult.postValue(false));
    }

    /**
     * Builds a new bean that copies only the MAC, so the given client object is left unchanged by
     * the reset.
     */
    public void clearClientPriority(ClientBean clientBean) {
        ArrayList<ClientBean> tempClients = new ArrayList<>();
        ClientBean tempClient = new ClientBean();
        tempClient.setMac(clientBean.getMac());
        tempClients.add(tempClient);
        resetClientPriority(tempClients);
    }

    public void setTimedPriority(int hours, ClientBean client) {
        // Hours become seconds, and zero or a negative count becomes -1. For example, 2 hours
        // gives 7200, which is used for both the remaining time and the period.
        int timePeriod = hours > 0 ? hours * 3600 : -1;
        ClientBean clientBean = new ClientBean();
        clientBean.setMac(client.getMac());
        clientBean.setSpace_id(client.getSpace_id());
        clientBean.setRemain_time(timePeriod);
        clientBean.setEnable_priority(true);
        clientBean.setTime_period(timePeriod);
        client.setUser_set_name_type(false);
        List<ClientBean> tempClients = new ArrayList<>();
        tempClients.add(clientBean);
        Observable<Boolean> chain = clientRepository.setClientParams(tempClients);
        chain.subscribe(b -> timedResult.postValue(true), e -> timedResult.postValue(false));
    }

    /**
     * doOnComplete runs only when the update stream completes without error, and the client reload
     * is skipped for a null bean. The emitted flag itself becomes the result.
     */
    public void updateBandWidth(BandWidthBean bandwidthBean) {
        bandWidthRepository.updateBandWidth(bandwidthBean).doOnComplete(() -> {
                    if (bandwidthBean != null) {
                        refreshClients();
                    }
                }
        ).subscribe(b -> bandWidthUpdateResult.postValue(b),
                e -> bandWidthUpdateResult.postValue(false));
    }

    public int getClientCount() {
        return clientRepository.countPriorityClients();
    }

    public LiveData<BandWidthBean> getBandWidthData() {
        return bandWidthLive;
    }

    public void refreshClients() {
        // Nothing is loaded unless the client repository reports a login, and the emitted result
        // is discarded here.
        if (isLoggedIn()) {
            getClientListSource().subscribe();
        }
    }

    public Observable<ClientListResultBean> getClientListSource() {
        return clientRepository.loadClientListObservable();
    }

    /**
     * Each call returns a new mapped LiveData, but all of them write into the same clients list.
     * Only clients with priority on are kept: online ones first, then offline ones, each group
     * sorted by ClientUtils. For example, online B and offline A yield [B, A]. Empty or missing
     * data leaves the list empty.
     */
    public LiveData<List<ClientBean>> getClientList() {
        return Transformations.map(clientRepository.getClientsLiveData(), data -> {
            clients.clear();
            if (data != null && data.getData() != null && data.getData().size() > 0) {
                List<ClientBean> onlineClients = new ArrayList<>();
                List<ClientBean> offlineClients = new ArrayList<>();
                for (ClientBean clientBean : data.getData()) {
                    if (clientBean != null && clientBean.isEnable_priority()) {
                        if (clientBean.isOnline()) {
                            onlineClients.add(clientBean);
                        } else {
                            offlineClients.add(clientBean);
                        }
                    }
                }
                ClientUtils.sortClientBeans(onlineClients);
                ClientUtils.sortClientBeans(offlineClients);
                clients.addAll(onlineClients);
                clients.addAll(offlineClients);
            }
            return clients;
        });
    }

    /**
     * Falls back to 16 when the repository reports zero or less.
     */
    public int getMaxClients() {
        int cmax = clientRepository.getPriorityCountMax();
        return (cmax > 0 ? cmax : 16);
    }

    public ArrayList<ClientBean> getClients() {
        return clients;
    }

    public BandWidthBean getBandWidth() {
        return bandWidthRepository.getBandWidthBean();
    }

    public void refreshBandWidth() {
        // Fetches only when the bandwidth feature is supported.
        if (featureSupport.isBandwidthSupported()) {
            bandWidthRepository.fetchBandWidth().subscribe(bandWidthBean -> bandWidthLive.postValue(bandWidthBean));
        }
    }

    public LiveData<Boolean> getClientUpdateResult() {
        return clientUpdateResult;
    }

    public LiveData<Boolean> getBandWidthUpdateResult() {
        return bandWidthUpdateResult;
    }

    public LiveData<Boolean> getTimedResult() {
        return timedResult;
    }

    public boolean isLoggedIn() {
        // Checks that the repository is present, then casts it to ViewModel to read the login
        // state.
        return clientRepository != null && (((ViewModel) clientRepository).isLoggedIn());
    }
}
