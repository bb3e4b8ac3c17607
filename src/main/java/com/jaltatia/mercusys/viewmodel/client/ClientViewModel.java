/*
 * Backs client list screens. It loads the client list on demand into clientListData and polls it
 * in the background through startPolling until stopPolling or onCleared. It also writes client
 * parameters for blocking or priority, posting outcomes to blockResultData and priorityResultData.
 * Outcomes use TMPDataWrapper with code 0 and data on success, a ServiceException sub code and
 * null on that error, or 1 and null otherwise. Priority is the exception: it posts a plain Boolean
 * or null. Many methods are synchronous reads of repository state or of the inherited
 * featureSupport flags, and the polling Disposable is replaced on each start.
 */
package com.jaltatia.mercusys.viewmodel.client;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.core.ui.viewmodel.BaseViewModel;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import c.d.i.error.ApiException;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientListResultBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientMacBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientSpeedBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBlockRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClientViewModel extends BaseViewModel {


    private MeshClientRepository clientRepository;
    private MeshBlockRepository blockRepository;
    private MeshParentalControlRepository parentalControlRepository;
    private AnalyticsManager appManager;

    /**
     * startPolling disposes this before replacing it, and stopPolling disposes it without clearing
     * the reference; disposing an already disposed subscription has no effect.
     */
    private Disposable pollingDisposable = null;

    private MutableLiveData<TMPDataWrapper<List<ClientBean>>> clientListData = new MutableLiveData<>();
    private MutableLiveData<Boolean> priorityResultData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<Boolean>> blockResultData = new MutableLiveData<>();
    private LiveData<TMPDataWrapper<List<ClientBean>>> mergedClientData;

    public ClientViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);
        clientRepository = ViewModelProviders.get(networkStateBase, MeshClientRepository.class);
        blockRepository = ViewModelProviders.get(networkStateBase, MeshBlockRepository.class);
        parentalControlRepository = ViewModelProviders.get(networkStateBase, MeshParentalControlRepository.class);
        appManager = AnalyticsManager.getInstance();
        // The map function returns its input unchanged, so mergedClientData emits the same wrapper
        // objects as the repository's client LiveData. As a Transformations result, it only
        // observes that source while it has an active observer.
        mergedClientData = Transformations.map(clientRepository.getClientsLiveData(), new androidx.arch.core.util.Function<TMPDataWrapper<List<ClientBean>>, TMPDataWrapper<List<ClientBean>>>() {
            @Override
            public TMPDataWrapper<List<ClientBean>> apply(TMPDataWrapper<List<ClientBean>> input) {
                return input;
            }
        });
    }

    public int getClientLimit() {
        int maxPriorityCount = clientRepository.getPriorityCountMax();
        // Example: a repository maximum of 32 returns 32, while 0 or a negative value falls back
        // to 16.
        if (maxPriorityCount > 0) return maxPriorityCount;
        return 16;
    }

    public List<MeshDeviceNode> getClientStatList() {

        // Only a MultiDeviceNetwork state yields devices; any other state, or a null one, returns
        // a new empty list rather than null.
        if(clientRepository.getAccount().getState() instanceof MultiDeviceNetwork) {
            return ((MultiDeviceNetwork) clientRepository.getAccount().getState()).getDevices();
        } else {
            return new ArrayList<>();
        }

    }


    public String getOwnerName(ClientBean clientBean) {
        OwnerBean owner = parentalControlRepository.findOwnerCopy(clientBean.getOwner_id());
        // Returns "--" when no owner matches the client's owner id.
        return owner == null ? "--" : owner.getName();
    }

    public LiveData<TMPDataWrapper<Boolean>> getBlockResultLiveData() {
        return blockResultData;
    }

    public LiveData<TMPDataWrapper<List<ClientBean>>> getClientListData() {
        return clientListData;
    }

    public boolean isMeshReady() {
        return clientRepository != null && clientRepository.isLoggedIn();
    }

    public boolean isClientBlocked(ClientBean client) {
        return blockRepository.isBlocked(client);
    }

    public boolean isPriorityFeatureSupported() {
        return featureSupport.isPrioritySupported(2);
    }

    public boolean isGuestNetworkSupported() {
        return featureSupport.isGuestNetworkSupported();
    }

    public boolean isSpeedLimitSupported() {
        return featureSupport.isSpeedLimitSupported();
    }


    public boolean isAccessControlSupported() {
        return featureSupport.isBlacklistSupported();
    }

    public boolean isParentalSupported() {
        return featureSupport.isParentalControlSupported();
    }

    public boolean canManageClients() {
        // Requires mesh support plus either a positive priority maximum or a ready bandwidth
        // switch without the priority restriction. For example, mesh supported with maximum 0,
        // switch ready and not restricted gives true, while maximum 0 and restricted gives false.
        return featureSupport.isMeshSupported() && (clientRepository.getPriorityCountMax() > 0 || (featureSupport.isBandwidthSwitchReady() && !featureSupport.isPriorityRestricted()));
    }

    public boolean isWirelessFeatureSupported() {
        return featureSupport.isWirelessSupported();
    }

    public boolean isDeviceMonitorSupported() {
        return featureSupport.isDeviceMonitorSupported() || featureSupport.isClientMonitorSupported();
    }

    public boolean isPriorityFeatureEnabled() {
        return clientRepository.isPriorityFeatureEnabled();
    }

    public boolean isLegacyMode() {
        // True only when mesh is not supported, so it is never true at the same time as
        // isRouterMode.
        return !featureSupport.isMeshSupported() && featureSupport.isLegacyModeSupported();
    }

    public boolean isRouterMode() {
        return featureSupport.isMeshSupported();
    }

    public boolean isParentalControlEnabled() {
        return parentalControlRepository.isOwnerBlockSupported();
    }

    public boolean isTrafficStatsSupported() {
        return featureSupport.isTrafficStatsSupported();
    }

    public boolean isClientListSupported() {
        return featureSupport.isClientReady();
    }

    public void registerClients(List<ClientBean> clientBeans) {
        // Subscribes without handlers, so this method posts no result to any LiveData here.
        clientRepository.blockClients(clientBeans).subscribe();
    }

    public void updateClient(ClientBean clientBean) {
        clientRepository.mergeClient(clientBean);
    }

    public void blockClients(List<ClientBean> clients) {
        // Sends the clients through setClientParams, the same repository call applyClientPriority
        // uses; only the LiveData that receives the outcome differs.
        clientRepository.setClientParams(clients).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                blockResultData.postValue(new TMPDataWrapper<>(0, aBoolean));
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors accepted by ApiException.isError1010 post nothing, leaving
                // blockResultData unchanged.
                if (ApiException.isError1010(throwable)) return;
                if (throwable instanceof ServiceException) {
                    blockResultData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getSubCode(), null));
                } else {
                    blockResultData.postValue(new TMPDataWrapper<>(1, null));
                }
            }
        }).subscribe();
    }

    public void applyClientPriority(List<ClientBean> clients) {

        clientRepository.setClientParams(clients).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // Posts true for any emitted value, ignoring the Boolean the repository returned.
                priorityResultData.postValue(true);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Sub code -3402 is reported as null instead of false
                if (throwable instanceof ServiceException && ((ServiceException) throwable).getSubCode() == -3402) {
                    priorityResultData.postValue(null);
                } else {
                    // Every other error posts false; unlike blockClients, no error is skipped.
                    priorityResultData.postValue(false);
                }


            }
        }).subscribe();
    }

    /**
     * The chain waits 30 seconds and loads once. Each time the load completes, repeatWhen waits
     * another 30 seconds and resubscribes from the timer, so successive loads are about 60 seconds
     * apart. A retry after an ordinary error also restarts the timer, giving the same 60-second
     * gap. An isError1008 error is rethrown by the retry function and ends polling. Load results
     * are not posted to this view model's LiveData.
     */
    public void startPolling() {
        // Disposing first ensures repeated calls never leave two polling chains held by this
        // field.
        if (pollingDisposable != null) pollingDisposable.dispose();
        // Reload the client list every 30 seconds; errors matching isError1008 end the polling, others retry after 30 seconds
        pollingDisposable = Observable.timer(30, TimeUnit.SECONDS)
            .flatMap(pollingTime -> clientRepository.loadClientListObservable())
            .retryWhen(upstream -> upstream.flatMap(throwable ->
                    (ApiException.isError1008(throwable)) ? Observable.error(throwable) :
                            Observable.just(true).delay(30, TimeUnit.SECONDS)
                )
            ).repeatWhen(upstream -> upstream.delay(30, TimeUnit.SECONDS)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    public void stopPolling() {
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
        }
    }

    public void setClientPriority(ClientBean client) {
        // Only records analytics with the account and the client's current priority flag; no
        // setting is written.
        appManager.trackClientPriority(clientRepository.getAccount(), client.isEnable_priority());
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Ends polling when the view model is cleared, so the background chain does not outlive
        // it.
        stopPolling();
    }

    public List<ClientBean> getClients() {
        return clientRepository.getAllClients();
    }

    public List<ClientBean> getClientsByState(boolean isOnline) {
        return clientRepository.getClients(isOnline);
    }

    /**
     * Null entries are skipped, and a null or empty list gives 0; for example, three clients with
     * priority flags true, false, true count as 2.
     */
    public int countPriorityClients() {
        List<ClientBean> clients = clientRepository.getAllClients();
        int count = 0;
        if (clients != null && clients.size() > 0) {
            for (ClientBean client : clients) {
                if (client != null && client.isEnable_priority()) {
                    count++;
                }
            }
        }
        return count;
    }

    public void loadClientList() {
        clientRepository.loadClientListObservable().doOnNext(new Consumer<ClientListResultBean>() {
            @Override
            public void accept(ClientListResultBean clientListResultBean) {
                List<ClientBean> clientBeanList = new ArrayList<>();
                if (clientListResultBean != null) {
                    // A null result or a null or empty client list still posts code 0 with an
                    // empty list, never a null list.
                    if (clientListResultBean.getClient_list() != null && clientListResultBean.getClient_list().size() > 0) {
                        clientBeanList.addAll(clientListResultBean.getClient_list());
                    }
                }
                clientListData.postValue(new TMPDataWrapper<>(0, clientBeanList));
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Failures are not filtered through isError1010 here, so every error posts a code.
                if (throwable instanceof ServiceException) {
                    clientListData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getSubCode(), null));
                } else {
                    clientListData.postValue(new TMPDataWrapper<>(1, null));
                }
            }
        }).subscribe();
    }

    public LiveData<TMPDataWrapper<List<ClientBean>>> getClientListLiveData() {
        // Returns the repository's LiveData directly, unlike getClientListData, which only
        // receives values from loadClientList.
        return clientRepository.getClientsLiveData();
    }

    public LiveData<TMPDataWrapper<List<ClientBean>>> getMergedClientData() {
        return mergedClientData;
    }

    public LiveData<Boolean> getPriorityResultData() {
        return priorityResultData;
    }

    public void updateClientMac(ClientMacBean macBean) {
        // Subscribes without handlers; the fetched speed is not posted by this method.
        clientRepository.fetchClientSpeed(macBean).subscribe();
    }
    public LiveData<TMPDataWrapper<ClientSpeedBean>> getClientSpeedData() {
        return clientRepository.getSpeedLiveData();
    }

    public List<ClientSpeedBean> getClientSpeeds() {
        return clientRepository.copySpeedList();
    }
}
