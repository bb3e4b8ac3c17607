/*
 * Manages which clients belong to a parental control owner: binding a new owner, assigning, adding
 * and removing clients, and listing the owner's clients, all clients and the clients open for
 * assignment. Three mediators follow repository LiveData. ownerClients is rebuilt from the shared
 * owner by matching MAC addresses against the cached client list, while allClients and
 * unassignedClients follow the client repository's list. Each write request reports through its
 * own LiveData. A successful assign, add or remove also starts a client list reload, and a
 * successful bind sends the owner and its clients to analytics.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol.device;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.SingleLiveEvent;
import c.d.i.error.ApiException;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MerNetwork.repository.ParentalControlBaseRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientListResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.ParentalControlEvent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceViewModel extends BaseViewModel {
    private MeshParentalControlRepository parentalControlRepository;
    private MeshClientRepository clientRepository;
    //1.bind operation result
    private MutableLiveData<Boolean> bindSuccess = new MutableLiveData<>();
    //2.owner clients update result
    private MutableLiveData<Boolean> modifySuccess = new MutableLiveData<>();
    //3. current Owner's clients
    private MediatorLiveData<List<ClientBean>> ownerClients = new MediatorLiveData<>();
    //4. all clients
    private MediatorLiveData<List<ClientBean>> allClients = new MediatorLiveData<>();

    /**
     * Set to false by assignClients on any error that isError1010 does not match. This class never
     * sets it to true.
     */
    private MutableLiveData<Boolean> assignFailed = new MutableLiveData<>();

    /**
     * Clients offered for assignment, re-read from the repository on each client list update.
     */
    private MediatorLiveData<List<ClientBean>> unassignedClients = new MediatorLiveData<>();

    /**
     * Outcome of each assign request: true on success, false on any error.
     */
    private SingleLiveEvent<Boolean> assignResult = new SingleLiveEvent<>();

    public DeviceViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        parentalControlRepository = ViewModelProviders.get(networkState, MeshParentalControlRepository.class);
        clientRepository = ViewModelProviders.get(networkState, MeshClientRepository.class);

        // Rebuilds the owner's clients whenever the shared owner changes. A null owner, such as
        // the one OwnerDetailViewModel sets in onCleared, leaves the last list in place.
        ownerClients.addSource(parentalControlRepository.getOwnerLiveData(), new Observer<OwnerBean>() {
            @Override
            public void onChanged(OwnerBean ownerBean) {
                if (ownerBean != null) {
                    List<String> clients = new ArrayList<>();
                    for (OwnerClientBean cb : ownerBean.getClientBean()) {
                        clients.add(cb.getMacAddress());
                    }
                    // Matching uses the cached client list, so an owner client missing from the
                    // cache is dropped. For example, owner MACs [A, B] with cache [B, C] yield
                    // [B].
                    ownerClients.setValue(findClientsByMac(clients, clientRepository.getAllClients()));
                }
            }
        });

        allClients.addSource(clientRepository.getClientsLiveData(), new Observer<TMPDataWrapper<List<ClientBean>>>() {
            @Override
            public void onChanged(TMPDataWrapper<List<ClientBean>> listTMPDataWrapper) {
                // A null wrapper or null data is ignored, so allClients keeps its previous list.
                if (listTMPDataWrapper != null && listTMPDataWrapper.getData() != null) {
                    allClients.setValue(listTMPDataWrapper.getData());
                }
            }
        });
        unassignedClients.addSource(clientRepository.getClientsLiveData(), new Observer<TMPDataWrapper<List<ClientBean>>>() {
            @Override
            public void onChanged(TMPDataWrapper<List<ClientBean>> wrapper) {
                if (wrapper != null && wrapper.getData() != null) {
                    // The wrapper only signals a change. The list is re-read from the repository,
                    // with the filter chosen by whether owner blocking is supported.
                    unassignedClients.setValue(clientRepository.getClients(parentalControlRepository.isOwnerBlockSupported()));
                }
            }
        });
    }

    /**
     * Keeps the clients whose owner id equals ownerId, in input order. An empty or null ownerId
     * yields an empty list, not the clients that have no owner.
     */
    private List<ClientBean> filterByOwner(String ownerId, List<ClientBean> clientBeans) {
        if (!TextUtils.isEmpty(ownerId)) {
            List<ClientBean> result = new ArrayList<>();
            for (ClientBean client : clientBeans) {
                if (ownerId.equals(client.getOwner_id())) {
                    result.add(client);
                }
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * For each MAC in order, takes the first client with that MAC. The result follows macList's
     * order, skips unknown MACs and repeats a client if its MAC is listed twice. The cost is the
     * size of macList times the size of allClients.
     */
    private List<ClientBean> findClientsByMac(List<String> macList, List<ClientBean> allClients) {
        List<ClientBean> result = new ArrayList<>();

        for (String mac : macList) {
            for (ClientBean cb : allClients) {
                if (mac.equals(cb.getMac())) {
                    result.add(cb);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Turns each owner client entry into a ClientBean carrying the owner id, name, MAC and, when
     * present, the client type. It then reports the one owner and those clients to analytics,
     * which is its only side effect. Owners with no id are skipped.
     */
    private void saveOwnerToCache(OwnerBean ownerBean) {
        if (ownerBean != null && !TextUtils.isEmpty(ownerBean.getOwnerId())) {
            List<OwnerBean> soe = Arrays.asList(ownerBean);
            String ownerId = ownerBean.getOwnerId();
            List<ClientBean> clis = new ArrayList<>();
            for (OwnerClientBean ocb : ownerBean.getClientBean()) {
                ClientBean cb = new ClientBean();
                cb.setOwner_id(ownerId);
                if (ocb.getClientType() != null) {
                    cb.setClient_type(ocb.getClientType().toString());
                }
                cb.setName(ocb.getName());
                cb.setMac(ocb.getMacAddress());

                clis.add(cb);
            }
            AnalyticsManager.getInstance().trackParentControl(parentalControlRepository.getAccount(), soe, clis, false);
        }
    }

    public void bindOwner(OwnerBean ownerBean) {
        // Runs only after the repository emits. The emitted owner, not the argument, is the one
        // reported to analytics.
        parentalControlRepository.addOwner(ownerBean).doOnNext(new Consumer<OwnerBean>() {
            @Override
            public void accept(OwnerBean ownerBean) {
                bindSuccess.setValue(true);
                saveOwnerToCache(ownerBean);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                bindSuccess.setValue(false);
            }
        }).subscribe();
    }

    /**
     * Publishes the owner's clients twice: first from the cached list at once, then from the
     * freshly fetched list when it arrives. An empty ownerId publishes an empty list both times.
     */
    public void loadClientsByOwner(String ownerId) {
        // 1. local client list
        ownerClients.setValue(filterByOwner(ownerId, clientRepository.getAllClients()));

        // 2. fetch client list
        clientRepository.loadClientListObservable().map(new Function<ClientListResultBean, List<ClientBean>>() {
            @Override
            public List<ClientBean> apply(ClientListResultBean clientListResultBean) {
                return clientListResultBean.getClient_list();
            }
        }).doOnNext(new Consumer<List<ClientBean>>() {
            @Override
            public void accept(List<ClientBean> clientBeans) {
                ownerClients.setValue(filterByOwner(ownerId, clientBeans));
            }
        }).subscribe();
    }

    public LiveData<List<ClientBean>> getAllClients() {
        return allClients;
    }

    public MutableLiveData<Boolean> getModifySuccess() {
        return modifySuccess;
    }

    public LiveData<List<ClientBean>> getOwnerClients() {
        return ownerClients;
    }

    public MutableLiveData<Boolean> getBindSuccess() {
        return bindSuccess;
    }

    public MutableLiveData<Boolean> getAssignFailed() {
        return assignFailed;
    }

    public MediatorLiveData<List<ClientBean>> getUnassignedClients() {
        return unassignedClients;
    }

    public int getMaxClientCount() {
        // Offline mode uses the fixed limit 16. Otherwise the limit comes from the repository
        // companion.
        if (featureSupport.isOfflineMode()) {
            return 16;
        }

        return ParentalControlBaseRepository.Companion.getMaxOwnerClientNum();
    }

    public LiveData<Boolean> getAssignResult(){
        return assignResult;
    }

    public void postEvent(ParentalControlEvent event){
        // LiveData.setValue must run on the main thread, unlike the postValue used by
        // OwnerDetailViewModel.
        parentalControlRepository.getEventLiveData().setValue(event);
    }

    public void assignClient(String ownerId, ClientBean clientBean) {
        // Wraps the single MAC so a lone assignment goes through the same request and reporting as
        // a batch.
        List<String> macs = new ArrayList<>();
        macs.add(clientBean.getMac());
        assignClients(ownerId, macs);
    }

    public void assignClients(String ownerId, List<String> macs) {
        // The emitted Boolean is not inspected, so an emission of false still reloads the clients
        // and reports success.
        parentalControlRepository.assignClients(ownerId, macs).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                clientRepository.loadClientListObservable().subscribe();
                assignResult.setValue(true);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors matched by isError1010 skip assignFailed, but assignResult still gets
                // false for every error.
                if (!ApiException.isError1010(throwable)) {
                    assignFailed.setValue(false);
                }

                assignResult.setValue(false);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    /**
     * Takes one client off the owner; the outcome is published like updateOwnerClients'.
     */
    public void removeOwnerClient(String ownerId, String mac) {
        // Unlike updateOwnerClients, every error here sets modifySuccess to false, with no special
        // sub codes.
        parentalControlRepository.removeClients(ownerId, Arrays.asList(mac))
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        modifySuccess.setValue(true);
                        clientRepository.loadClientListObservable().subscribe();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        modifySuccess.setValue(false);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public void updateOwnerClients(String ownerId, List<OwnerClientBean> clients) {
        parentalControlRepository.addClients(ownerId, clients)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        modifySuccess.setValue(true);
                        clientRepository.loadClientListObservable().subscribe();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // modifySuccess has three outcomes on error: a ServiceException with sub
                        // code -3402 publishes null, an error matched by isError1010 publishes
                        // nothing, and any other error publishes false.
                        boolean result = true;
                        if (ApiException.isError1010(throwable)) {
                            result = false;
                        } else if (throwable instanceof ServiceException) {
                            if (((ServiceException) throwable).getSubCode() == -3402) {
                                modifySuccess.setValue(null);
                                return;
                            }
                        }
                        if (result) {
                            modifySuccess.setValue(false);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
