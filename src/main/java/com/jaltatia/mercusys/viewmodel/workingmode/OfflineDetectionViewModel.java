/*
 * Loads and saves the device's offline-detection settings. loadDetection and saveDetection both
 * report TRUE or FALSE through the same SingleLiveEvent. The settings themselves are read from the
 * repository's offline-detection LiveData. A save that ends in success or in a non-1010 failure
 * also sends analytics for the parts of the bean that were set.
 */
package com.jaltatia.mercusys.viewmodel.workingmode;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.setup.SingleLiveEvent;
import app.core.network.model.AccountRole;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.OfflineDetectionBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshOperationModeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

public class OfflineDetectionViewModel extends BaseViewModel {
    // ViewModel with data domain.
    private MeshOperationModeRepository operationModeRepository;
    private MeshNetworkRepository networkRepository;

    // Keep it here for convenience to interact with backend and UI.
    private SingleLiveEvent<Boolean> resultLiveData = new SingleLiveEvent<>();

    public OfflineDetectionViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);

        operationModeRepository = RepositoryProvider.get(networkState, MeshOperationModeRepository.class);
        networkRepository = RepositoryProvider.get(networkState, MeshNetworkRepository.class);
    }

    public LiveData<Boolean> getSyncEnabled(){
        // Rebuilt on each call. It is true whenever the connection is not through the cloud,
        // recomputed on each network emission.
        return Transformations.map(networkRepository.getNetworkLiveData(), input -> !featureSupport.isCloudConnection());
    }

    public boolean isOwner() {
        return AccountRole.ROLE_OWNER == featureSupport.getAccountRole();
    }

    public LiveData<OfflineDetectionBean> getDetectionBean() {
        return operationModeRepository.getOfflineDetectionLiveData();
    }

    /**
     * The result channel is shared by loadDetection and saveDetection, so an observer cannot tell
     * a load result from a save result by value alone.
     */
    public LiveData<Boolean> getResult() {
        return resultLiveData;
    }

    public void loadDetection() {
        // Only success or failure is posted here. The bean passed to the success handler is not
        // read, so screens get the data from getDetectionBean.
        operationModeRepository.fetchOfflineDetection()
                .subscribe(offlineDetectionBean -> {
                    resultLiveData.postValue(Boolean.TRUE);
                }, throwable -> {
                    resultLiveData.postValue(Boolean.FALSE);
                });
    }

    /**
     * Mode and ping are reported independently, each only when the bean sets it, so one save can
     * produce zero, one or two analytics events.
     */
    private void reportDetectionState(OfflineDetectionBean offlineDetectionBean, boolean success) {
        if (offlineDetectionBean.getDetectMode() != null) {
            AnalyticsManager.getInstance().trackOfflineDetectionMode(offlineDetectionBean.getDetectMode(), success);
        }
        if (offlineDetectionBean.getPing() != null) {
            AnalyticsManager.getInstance().trackOfflineDetectionPing(success);
        }
    }

    public void saveDetection(OfflineDetectionBean offlineDetectionBean) {
        operationModeRepository.setOfflineDetectionConfig(offlineDetectionBean)
                .subscribe(aBoolean -> {
                    resultLiveData.postValue(Boolean.TRUE);
                    reportDetectionState(offlineDetectionBean, true);
                }, throwable -> {
                    // Unlike every other failure, errors matching ApiException.isError1010 post
                    // nothing and record no analytics.
                    if (!ApiException.isError1010(throwable)) {
                        resultLiveData.postValue(Boolean.FALSE);
                        reportDetectionState(offlineDetectionBean, false);
                    }
                });
    }
}
