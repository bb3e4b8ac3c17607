/*
 * Backs the owner detail screen. It exposes the shared owner, the client list and the internet
 * block state, and it forwards block, delete, refresh and validity-check requests to two
 * repositories. Both repositories are fetched for the current network state through
 * ViewModelProviders, so the owner and event LiveData it reads and writes belong to those
 * repositories, not to this class. The constructor resets the event LiveData and seeds the client
 * list. onCleared resets the owner. setOwnerEnabled, deleteOwner and refreshOwner subscribe with
 * no callbacks, while checkOwnerValid reports through operationResult.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol.detail;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MerNetwork.repository.ParentalControlBaseRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class OwnerDetailViewModel extends BaseViewModel {
    private MeshParentalControlRepository parentalControlRepository;
    private MeshClientRepository clientRepository;
    private MediatorLiveData<List<ClientBean>> clients = new MediatorLiveData<>();
    private MutableLiveData<Boolean> operationResult = new MutableLiveData<>();

    public OwnerDetailViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);
        parentalControlRepository = ViewModelProviders.get(networkStateBase, MeshParentalControlRepository.class);
        clientRepository = ViewModelProviders.get(networkStateBase, MeshClientRepository.class);
        // postValue applies asynchronously on the main thread, so the reset to null replaces any
        // earlier event shortly after construction rather than at once.
        parentalControlRepository.getEventLiveData().postValue(null);

        // Each update of the repository's wrapped list replaces clients with the wrapper's data,
        // which may itself be null.
        clients.addSource(clientRepository.getClientsLiveData(), new Observer<TMPDataWrapper<List<ClientBean>>>() {
            @Override
            public void onChanged(TMPDataWrapper<List<ClientBean>> listTMPDataWrapper) {
                clients.setValue(listTMPDataWrapper.getData());
            }
        });
        // Seeds the current snapshot so observers get a list before the source's first update.
        clients.setValue(clientRepository.getAllClients());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The owner LiveData belongs to the repository, so every observer of it sees this null,
        // not only this screen.
        parentalControlRepository.getOwnerLiveData().setValue(null);
    }

    public void setOwnerEnabled(String ownerId, boolean enable) {
        parentalControlRepository.blockInternet(ownerId, enable).subscribe();
    }

    public LiveData<List<ClientBean>> getClients() {
        return clients;
    }

    public void deleteOwner(String ownerId) {
        parentalControlRepository.removeOwner(ownerId).subscribe();
    }

    public void refreshOwner(String ownerId) {
        // merge subscribes to both requests at once, so neither waits for the other. No callbacks
        // are attached here.
        Observable.merge(parentalControlRepository.obtainOwner(ownerId), clientRepository.loadClientListObservable()).subscribe();
    }

    public LiveData<OwnerBean> getOwner() {
        return parentalControlRepository.getOwnerLiveData();
    }

    public LiveData<Boolean> getOperationResult(){
        return operationResult;
    }

    public LiveData<Boolean> getEnableState(){
        // Returns the repository's block result directly. setOwnerEnabled keeps no local copy of
        // the requested state.
        return parentalControlRepository.getInternetBlockResult();
    }

    public boolean isFeatureEnabled() {
        // The feature counts as enabled unless the companion flag reports insights as not
        // supported.
        return !ParentalControlBaseRepository.Companion.getInsightsNotSupported();
    }

    public boolean isOfflineMode() {
        return featureSupport.isOfflineMode();
    }

    public void checkOwnerValid(String ownerId){
        // True means the router returned the owner. False means the request ended in error.
        parentalControlRepository.obtainOwner(ownerId).map(owner -> Boolean.TRUE).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                operationResult.setValue(true);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Only errors set false. If the request completes without emitting,
                // operationResult keeps its previous value.
                operationResult.setValue(false);
            }
        }).subscribe();
    }


}
