/*
 * Waits for the network repository to report a connection, then fetches data for each feature the
 * network supports and sends analytics events built from the results. The first CONNECTED status
 * starts loadAll. Each network update writes account fields into a shared MeshAnalysisBean and
 * publishes whether the network has a connection. Feature results can arrive in any order, so
 * results that are reported together each set a done flag, and whichever arrives later sends the
 * event. The remaining LiveData fields are plain signals that the screen sets and observes.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.analytics.AnalyticsTracker;
import app.device.features.NetworkStateBase;
import app.mesh.network.model.ConnectionMode;
import app.core.network.type.OperationResult;
import app.core.network.model.AccountRole;
import app.setup.GsonProvider;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandWidthRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDataAnalysisRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMessageRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQoSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSpeedTestRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSynchronizeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProvider;
import com.jaltatia.mercusys.Utils.JsonAssetUtils;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;
import com.jaltatia.mercusys.model.analysis.ConnectionType;
import com.jaltatia.mercusys.model.analysis.DeviceAnalysisBean;
import com.jaltatia.mercusys.model.analysis.MeshAnalysisBean;
import com.jaltatia.mercusys.model.analysis.ParentalCtrlAnalysisBean;
import com.jaltatia.mercusys.model.analysis.SpeedTestAnalysisBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoIoTDashboardViewModel extends BaseViewModel {
    /**
     * Besides publishing whether the network has a connection, this mediator carries the two
     * sources that start loading and fill user info. A MediatorLiveData only listens to its
     * sources while it has an active observer, so that work runs only while the screen observes
     * it.
     */
    private MediatorLiveData<Boolean> connectedLiveData;
    private MutableLiveData<Boolean> dataReadyLiveData;
    private MutableLiveData<Boolean> onlineLiveData;
    private MutableLiveData<Boolean> retryLiveData;
    private MutableLiveData<Boolean> doneLiveData;
    /**
     * Guards loadAll, so repeated CONNECTED statuses start the dashboard load only once per view
     * model.
     */
    private boolean hasConnected;

    // Analytics state
    private final MeshAnalysisBean analysisBean;
    /**
     * Each done flag is set when its result arrives. The handler for a paired result checks its
     * partner's flag, so the event waits until both sides are in.
     */
    private boolean speedTestDone;
    private boolean parentalCtrlDone;
    private boolean qosDone;
    private boolean bandwidthDone;
    private boolean clientDone;
    /**
     * Server list for the V2 speed test; reportSpeedTest sends nothing on that path until it
     * arrives.
     */
    private SpeedTestServerResult speedTestServerResult;
    /**
     * Shared instance that sends the per-feature analytics events.
     */
    private AnalyticsManager analysisHelper;

    private MeshNetworkRepository networkRepository;
    private MeshQoSRepository qosRepository;
    private MeshClientRepository clientRepository;
    private MeshDeviceRepository deviceRepository;
    private MeshBandWidthRepository bandWidthRepository;

    /**
     * Builds the repositories and wires the connection sources. Nothing is fetched until the
     * status source reports CONNECTED.
     */
    public NoIoTDashboardViewModel(Application app, NetworkStateBase networkState) {
        super(app, networkState);

        connectedLiveData = new MediatorLiveData<>();
        dataReadyLiveData = new MutableLiveData<>();
        onlineLiveData = new MutableLiveData<>();
        retryLiveData = new MutableLiveData<>();
        doneLiveData = new MutableLiveData<>();
        hasConnected = false;
        analysisBean = new MeshAnalysisBean();
        speedTestDone = false;
        parentalCtrlDone = false;
        qosDone = false;
        bandwidthDone = false;
        clientDone = false;
        speedTestServerResult = null;
        analysisHelper = AnalyticsManager.getInstance();

        // These five repositories are built for the network passed to the constructor and used
        // throughout.
        ViewModelProvider viewModelProvider = ViewModelProviders.createProvider(networkState);
        networkRepository = viewModelProvider.create(networkState, MeshNetworkRepository.class);
        qosRepository = viewModelProvider.create(networkState, MeshQoSRepository.class);
        clientRepository = viewModelProvider.create(networkState, MeshClientRepository.class);
        deviceRepository = viewModelProvider.create(networkState, MeshDeviceRepository.class);
        bandWidthRepository = viewModelProvider.create(networkState , MeshBandWidthRepository.class);

        connectedLiveData.addSource(networkRepository.getStatusLiveData(), operationResult -> {
            // Only the first CONNECTED value starts loading; later values and other statuses are
            // ignored.
            if (operationResult == OperationResult.CONNECTED) {
                if(!hasConnected) {
                    hasConnected = true;
                    loadAll();
                }
            }
        });

        connectedLiveData.addSource(networkRepository.getNetworkLiveData(), deviceNetwork -> {
            fillUserInfo(deviceNetwork);
            // A value is posted only when it differs from the one currently held, so observers are
            // not woken for an unchanged state.
            final boolean isConnected = networkState.hasConnection() ;
            Boolean oldValue = connectedLiveData.getValue();
            if(oldValue == null || oldValue != isConnected) {
                connectedLiveData.postValue(isConnected);
            }
        });

        // Lets the client repository read JSON assets through the application context.
        clientRepository.setMacOuiLoader((assetName, type) -> {
            return JsonAssetUtils.fromAsset(getApplication(), assetName, type);
        });
    }

    private Observable<?> loadNetworkInfo() {
        return networkRepository.fetchNetworkInfo()
                .subscribeOn(Schedulers.io());
    }

    private void loadAll() {
        // The dashboard tasks and the network info fetch run side by side, and their emitted
        // values are discarded.
        List<Observable<?>> tasks = new ArrayList<>();
        tasks.add(buildDashboardTasks());
        tasks.add(loadNetworkInfo());

        Observable.merge(tasks).subscribe();
    }

    private Observable<?> buildDashboardTasks() {
        List<Observable<?>> tasks = new ArrayList<>();

        // Each supported feature adds one request; a feature whose check fails is never requested.
        if (featureSupport.isClientReady()) {
            tasks.add(clientRepository.loadClientListObservable().doOnNext(clientListResult -> {
                clientDone = true;
                // Client results reach analyzeClients only here, when parental control is
                // supported. Without that support, no client event is sent.
                if (featureSupport.isParentalControlSupported()) {
                    MeshParentalControlRepository parentalControlRepository = ViewModelProviders.get(featureSupport, MeshParentalControlRepository.class);
                    analyzeClients(parentalControlRepository.getOwnerList(), clientListResult.getClient_list());
                }
            }));
        }

        if (featureSupport.isDeviceReady()) {
            tasks.add(deviceRepository.getDeviceList());
        }

        // This provider is built from featureSupport, while the constructor's repositories were
        // built from networkState.
        ViewModelProvider viewModelProvider = ViewModelProviders.createProvider(featureSupport);

        if (featureSupport.isWirelessSupported()) {
            MeshWirelessRepository wirelessRepository = viewModelProvider.create(featureSupport, MeshWirelessRepository.class);
            tasks.add(wirelessRepository.fetchRemoteInfo());
        }
        if (featureSupport.supportsSynchronize()) {
            MeshSynchronizeRepository synchronizeRepository = viewModelProvider.create(featureSupport, MeshSynchronizeRepository.class);
            tasks.add(synchronizeRepository.synchronize());
        }
        if (featureSupport.isMessageCenterSupported()) {
            MeshMessageRepository messageRepository = viewModelProvider.create(featureSupport, MeshMessageRepository.class);
            tasks.add(messageRepository.observeMessages(true));
        }

        if (featureSupport.isParentalControlSupported()) {
            tasks.add(viewModelProvider.create(featureSupport, MeshParentalControlRepository.class)
                    .obtainOwnerList()
                    .doOnNext(ownerBeans -> onParentalCtrl(ownerBeans))
            );
        }
        if (featureSupport.isQosSupported()) {
            tasks.add(qosRepository.fetchQos().doOnNext(qosBean -> onQos(qosBean)));
        }
        // The request also runs when only the bandwidth switch is ready, but onQos waits for the
        // bandwidth result only when isBandwidthSupported holds.
        if (featureSupport.isBandwidthSupported() || featureSupport.isBandwidthSwitchReady()) {
            tasks.add(bandWidthRepository.fetchBandWidth().doOnNext(bandWidthBean -> onBandWidth(bandWidthBean)));
        }
        if (featureSupport.isSpeedTestSupported()) {
            MeshSpeedTestRepository speedTestRepository = viewModelProvider.create(featureSupport, MeshSpeedTestRepository.class);
            tasks.add(speedTestRepository.fetchSpeedTest().doOnNext(speedTestBean -> onSpeedTest(speedTestBean)));

            if (featureSupport.isSpeedTestV2()) {
                // When the server list arrives it reports the repository's current speed test.
                // Together with onSpeedTest, this covers both orders of arrival.
                tasks.add(speedTestRepository.fetchServerList().doOnNext(serverList -> {
                    speedTestServerResult = serverList;
                    reportSpeedTest(speedTestRepository.getCurrentSpeedTest());
                }));
            }
        }
        if (featureSupport.supportsDataAnalysis()) {
            MeshDataAnalysisRepository dataAnalysisRepository = viewModelProvider.create(featureSupport, MeshDataAnalysisRepository.class);
            // Each data-analysis list goes straight to the tracker as it arrives.
            tasks.add(dataAnalysisRepository.getDataAnalysisList().doOnNext(dataAnalysisList -> analysisHelper.trackNetworking(featureSupport, dataAnalysisList)));
        }

        // At most three requests run at the same time
        return Observable.merge(tasks, 3)
                .doFinally(() -> updateDeviceList());
    }

    //SpeedTestAnalysis
    private void onSpeedTest(SpeedTestBean bean) {
        // The flag is set before reportSpeedTest, which returns at once while it is false.
        speedTestDone = true;
        analysisBean.setSpeedTest(new SpeedTestAnalysisBean(bean));
        reportSpeedTest(bean);
    }

    /**
     * A null network leaves the bean unchanged. Role is 0 for the owner and 1 for any other role.
     * Group and operation mode are set only for a MultiDeviceNetwork. The type is PASSTHROUGH for
     * a cloud connection and SSH2 otherwise.
     */
    private void fillUserInfo(DeviceComponent network) {
        if (network == null) {
            return;
        }
        analysisBean.setUserID(networkRepository.getAccount().getCloudUserId());
        analysisBean.setRole(network.getRole() == AccountRole.ROLE_OWNER ? 0 : 1);
        if (network instanceof MultiDeviceNetwork) {
            analysisBean.setGroupID(((MultiDeviceNetwork) network).getGroupIdOrDefault());
            analysisBean.setMode(((MultiDeviceNetwork) network).getOperationMode());
        }
        analysisBean.setType(network.getMode() == ConnectionMode.CLOUD ? ConnectionType.PASSTHROUGH : ConnectionType.SSH2);
    }

    //ParentalCtrlAnalysis
    private void onParentalCtrl(List<OwnerBean> rules) {
        // The flag is set before analyzeClients, so if the clients already arrived, this call
        // sends the client event using the repository's cached clients.
        parentalCtrlDone = true;

        analysisBean.setParentalCtrl(new ParentalCtrlAnalysisBean(rules));
        analyzeClients(rules, clientRepository.getAllClients());
    }

    /**
     * Runs when the merged dashboard tasks end, because buildDashboardTasks attaches it with
     * doFinally, which fires on completion, error or disposal. It sends nothing while a supported
     * speed test or parental control result is still missing, so a failed request of either kind
     * means no device event. Otherwise it turns a copy of the cached devices into the bean's
     * device list and, when analysis is enabled, sends the whole bean as JSON.
     */
    private void updateDeviceList() {
        if (featureSupport.isSpeedTestSupported() && !speedTestDone) {
            return;
        }
        if (featureSupport.isParentalControlSupported() && !parentalCtrlDone) {
            return;
        }

        List<TMPDeviceBean> deviceList = new ArrayList<>(deviceRepository.getCachedDevices());
        List<DeviceAnalysisBean> analysisList = new ArrayList<DeviceAnalysisBean>();
        for (TMPDeviceBean item : deviceList) {
            analysisList.add(new DeviceAnalysisBean(item));
        }
        analysisBean.setDeviceList(analysisList);
        if (analysisBean.isEnableAnalysis()) {
            String jsonString = GsonProvider.get().toJson(analysisBean);
            AnalyticsTracker.getInstance().trackEvent("CategoryDeviceNetwork", "ActionDeviceNetworkConnect", jsonString);
        }
    }

    //ClientAnalysis
    private void analyzeClients(List<OwnerBean> rules, List<ClientBean> clients) {
        // Sends only after both the owner list and the client list have arrived, so whichever
        // comes second sends the event.
        if (!parentalCtrlDone || !clientDone) {
            return;
        }
        analysisHelper.trackParentControl(featureSupport, rules, clients, true);
    }

    /**
     * Example with QoS supported and the bandwidth result arriving first: this returns, and when
     * the QoS result comes, onQos sends both using the repository's bandwidth bean. Without QoS
     * support, the event is sent at once with no QoS data.
     */
    private void onBandWidth(BandWidthBean bean) {
        bandwidthDone = true;

        if (featureSupport.isQosSupported()) {
            if (!qosDone) {
                return;
            }
            analysisHelper.trackQos(featureSupport, qosRepository.getQosBean(), bean, true);
        } else {
            analysisHelper.trackQos(featureSupport, null, bean, true);
        }
    }

    /**
     * Mirrors onBandWidth. With bandwidth supported it waits for that result and then sends both;
     * otherwise it sends at once with no bandwidth data.
     */
    private void onQos(QosBean bean) {
        qosDone = true;

        if (featureSupport.isBandwidthSupported()) {
            if (!bandwidthDone) {
                return;
            }
            analysisHelper.trackQos(featureSupport, bean, bandWidthRepository.getBandWidthBean(), true);
        } else {
            analysisHelper.trackQos(featureSupport, bean, null, true);
        }
    }

    /**
     * For V2, both the speed test and the server list must be present, so nothing is sent until
     * the later of the two arrives. Other versions send with no server data.
     */
    private void reportSpeedTest(SpeedTestBean bean) {
        if (!speedTestDone) return;

        if (featureSupport.isSpeedTestV2()) {
            if (speedTestServerResult != null) {
                analysisHelper.trackSpeedTest(featureSupport, bean, speedTestServerResult, true);
            }
        } else {
            analysisHelper.trackSpeedTest(featureSupport, bean, null, true);
        }
    }

    /**
     * This method and the three setters after it use setValue, which LiveData allows only on the
     * main thread.
     */
    public void markDone() {
        doneLiveData.setValue(true);
    }

    public void requestRetry() {
        retryLiveData.setValue(true);
    }

    public void postOnline(Boolean isOnline) {
        onlineLiveData.setValue(isOnline);
    }

    public void postDataReady(Boolean isReady) {
        dataReadyLiveData.setValue(isReady);
    }

    public LiveData<Boolean> getOnlineLiveData() { return onlineLiveData; }

    public LiveData<Boolean> getDataReadyLiveData() {
        return dataReadyLiveData;
    }

    public LiveData<Boolean> getRetryLiveData() {
        return retryLiveData;
    }

    public LiveData<Boolean> getConnectedLiveData() {
        return connectedLiveData;
    }

    public LiveData<Boolean> getDoneLiveData() {
        return doneLiveData;
    }
}
