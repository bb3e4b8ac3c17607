/*
 * Backs an owner (parental-control profile) list screen. The owners MediatorLiveData combines two
 * repository streams: a full owner list that replaces the current value, and single-owner updates
 * merged into it by owner id. loadOwnerClients rebuilds the list by fetching owners and attaching
 * every client whose owner id matches, reporting through loadResult. bindOwner and setOwnerStatus
 * send changes to the repository and report through their own result events, and reloadOwners
 * issues fetches without reporting. Limits and permission checks depend on whether the device
 * supports the owner feature.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.core.common.util.DisplayHelper;
import app.setup.SingleLiveEvent;
import app.core.ui.viewmodel.BaseViewModel;

import app.device.features.NetworkStateBase;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.messagecenter.enumbean.ClientType;
import app.util.DataCodec;
import app.setup.BeanCopier;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MerNetwork.repository.ParentalControlBaseRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientListResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class OwnerListViewModel extends BaseViewModel {
    private MeshParentalControlRepository repository;
    private MeshClientRepository clientRepository;
    /**
     * Every publish wraps the list in a fresh ArrayList, so observers get a new list instance each
     * time.
     */
    private MediatorLiveData<List<OwnerBean>> owners = new MediatorLiveData<>();
    private SingleLiveEvent<Boolean> loadResult = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> bindResult = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> internetBlockResult = new SingleLiveEvent<>();

    public OwnerListViewModel(Application application, NetworkStateBase context) {
        super(application, context);
        repository = ViewModelProviders.get(context, MeshParentalControlRepository.class);
        clientRepository = ViewModelProviders.get(context, MeshClientRepository.class);

        owners.addSource(repository.getOwnerLiveData(), new Observer<OwnerBean>() {
            @Override
            public void onChanged(@Nullable OwnerBean ownerBean) {
                // With no list published yet, mergeOwner returns an empty list, so an owner update
                // that arrives first publishes an empty list. A null owner publishes nothing.
                List<OwnerBean> list = mergeOwner(ownerBean, owners.getValue());
                if (list != null && ownerBean != null) {
                    owners.setValue(new ArrayList<OwnerBean>(list));
                }
            }
        });
        owners.addSource(repository.getOwnerBeanListLiveData(), new Observer<List<OwnerBean>>() {
            @Override
            public void onChanged(@Nullable List<OwnerBean> value) {
                if (value != null) {
                    owners.setValue(new ArrayList<OwnerBean>(value));
                }
            }
        });
    }

    /**
     * Replaces the first entry with the same owner id and stops; an owner not already in the list
     * is not appended. Example: old [A, B] with an updated B gives [A, B'], while an unknown C
     * leaves [A, B]. Returns an empty list when either argument is null.
     */
    private List<OwnerBean> mergeOwner(OwnerBean ownerBean, List<OwnerBean> oldVal) {
        List<OwnerBean> list = new ArrayList<>();
        if (oldVal == null || ownerBean == null) {
            return list;
        }

        list.addAll(oldVal);
        ListIterator<OwnerBean> it = list.listIterator();
        while (it.hasNext()) {
            OwnerBean item = it.next();
            if (ownerBean.getOwnerId().equals(item.getOwnerId())) {
                it.set(ownerBean);
                break;
            }
        }

        return list;
    }

    /**
     * Wraps the repository's current clients, so loadOwnerClients can start from them before the
     * fresh client list arrives.
     */
    private ClientListResultBean buildClientListResult() {
        List<ClientBean> clients = clientRepository.getAllClients();
        ClientListResultBean clientListResultBean = new ClientListResultBean();
        clientListResultBean.setClient_list(clients);
        return clientListResultBean;
    }

    public boolean isPermitted() {
        return featureSupport.isOwnerFeature();
    }

    public boolean isOwnerEnabled() {
        return repository.getOwnerListLoaded();
    }

    public boolean isEnabled() {
        return repository.isOwnerBlockSupported();
    }

    public LiveData<List<OwnerBean>> getOwnerList() {
        return owners;
    }

    public LiveData<Boolean> getLoadResult() {
        return loadResult;
    }

    public LiveData<Boolean> getBindResult() {
        return bindResult;
    }

    public LiveData<Boolean> getInternetBlockResult() {
        return internetBlockResult;
    }

    public boolean isNetworkAvailable() {
        return DisplayHelper.isNetworkAvailable(getApplication());
    }

    /** True once an owner list has been published, even an empty one. */
    public boolean hasLoadedData() {
        return owners.getValue() != null;
    }

    public LiveData<Boolean> getSyncing() {
        return repository.getSyncingLiveData();
    }

    /**
     * Owner-feature devices allow 16 owners; other devices use the repository's maximum owner
     * profile count.
     */
    public int getOwnerLimit() {
        if (isPermitted()) {
            return 16;
        }
        ParentalControlBaseRepository.Companion companion = ParentalControlBaseRepository.Companion;
        return companion.getMaxOwnerProfileNum();
    }

    public int getClientLimit() {
        if (isPermitted()) {
            // Owner-feature devices get 15 when isPrioritySupported(2) is true and 16 otherwise;
            // other devices take the repository's maximum owner client count.
            return featureSupport.isPrioritySupported(2) ? 15 : 16;
        }
        ParentalControlBaseRepository.Companion companion = ParentalControlBaseRepository.Companion;
        return companion.getMaxOwnerClientNum();
    }


    public void reloadOwners(Context context) {
        // Does nothing without the owner feature. Both requests are subscribed without keeping a
        // Disposable.
        if (isPermitted()) {
            repository.fetchDefaultFilterLevels().subscribe();
            repository.loadDefaultWebsites(context, true).subscribe();
        }
    }

    public void bindOwner(String ownerId) {
        // Issues removeOwner for the id and reports true for each emitted item, or false on error,
        // through bindResult.
        repository.removeOwner(ownerId).doOnNext(done -> bindResult.setValue(true)).doOnError(throwable -> bindResult.setValue(false))
                .subscribe();
    }

    public void loadOwnerClients() {
        // startWith makes the chain run once right away from the cached clients and again when the
        // fresh client list loads. Each emission fetches the owner list anew, so owners and
        // loadResult can update twice. The client list values themselves are ignored by the
        // flatMap; clients are re-read from the repository in doOnNext.
        clientRepository.loadClientListObservable()
                .startWith(buildClientListResult())
                .flatMap(new Function<ClientListResultBean, Observable<List<OwnerBean>>>() {
                    @Override
                    public Observable<List<OwnerBean>> apply(ClientListResultBean clientListResultBean) throws Exception {
                        return repository.obtainOwnerList();
                    }
                })
                .doOnNext(ownerList -> {
                    // The nested loop attaches each client to every owner with an equal owner id,
                    // base64-decoding the name and mapping the client type string. Clients are
                    // appended to the owner's existing client collection.
                    List<ClientBean> clients = clientRepository.getAllClients();
                    for (OwnerBean owner : ownerList) {
                        for (ClientBean client : clients) {
                            if (owner.getOwnerId().equals(client.getOwner_id())) {
                                OwnerClientBean ownerClientBean = new OwnerClientBean();
                                ownerClientBean.setName(DataCodec.base64Decode(client.getName()));
                                ownerClientBean.setClientType(ClientType.fromString(client.getClient_type()));
                                ownerClientBean.setMacAddress(client.getMac());
                                owner.getClientBean().add(ownerClientBean);
                            }
                        }
                    }

                    owners.setValue(new ArrayList<OwnerBean>(ownerList));
                    loadResult.setValue(true);
                })
                .doOnError(throwable -> {
                    // Error 1010 is swallowed, so no false result is reported for it.
                    if (ApiException.isError1010(throwable)) {
                        return;
                    }
                    loadResult.postValue(false);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public void syncOwnerClients(ClientBean clientInfo) {
        // Clients without an owner id are ignored.
        if(clientInfo == null || TextUtils.isEmpty(clientInfo.getOwner_id())){
            return;
        }

        List<OwnerBean> owners = new ArrayList<>(getOwners());
        String targetOwnerID = clientInfo.getOwner_id();
        List<OwnerBean> targetOwners = new ArrayList<>();

        // Collects every owner whose id equals the client's owner id, each passed through
        // BeanCopier.copy, and hands them with the single client to analytics tracking.
        for (OwnerBean owner : owners) {
            if(targetOwnerID.equals(owner.getOwnerId())){
                targetOwners.add(BeanCopier.copy(owner));
            }
        }

        AnalyticsManager.getInstance().trackParentControl(repository.getAccount(), targetOwners, Arrays.asList(clientInfo), false);
    }

    public void setOwnerStatus(String ownerId, boolean enable) {
        // Reports true on success or false on error through internetBlockResult. postValue
        // delivers the value on the main thread, whatever thread emits.
        repository.blockInternet(ownerId, enable)
                .subscribe(done -> internetBlockResult.postValue(true), throwable -> internetBlockResult.postValue(false));
    }

    /**
     * Reads the repository's owner list, not the value held in owners.
     */
    public List<OwnerBean> getOwners() {
        return repository.getOwners();
    }
}
