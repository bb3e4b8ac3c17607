/*
 * Exposes a bandwidth setting through LiveData: loadBandWidth fetches it into bandWidthData, while
 * saveBandWidth and setBandWidthSwitch write it and both report into switchResultData. Each call
 * subscribes to a repository Observable and wraps the outcome in a TMPDataWrapper. The code is 0
 * with data on success, the ServiceException sub code with null data on that error, and 1 with
 * null data on any other error. Errors accepted by ApiException.isError1010 post nothing. Feature
 * queries delegate to the inherited featureSupport.
 */
package com.jaltatia.mercusys.viewmodel.bandwidth;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.error.ServiceException;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandWidthRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQoSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;
import app.device.features.NetworkStateBase;

public class BandWidthViewModel extends BaseViewModel {
    private MeshBandWidthRepository bandWidthRepository;
    private MeshQoSRepository qosRepository;
    private AnalyticsManager bandWidthManager;
    private MutableLiveData<TMPDataWrapper<BandWidthBean>> bandWidthData = new MutableLiveData<>();
    private MutableLiveData<TMPDataWrapper<Boolean>> switchResultData = new MutableLiveData<>();

    public BandWidthViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);
        bandWidthRepository = ViewModelProviders.get(networkStateBase, MeshBandWidthRepository.class);
        qosRepository = ViewModelProviders.get(networkStateBase, MeshQoSRepository.class);
        bandWidthManager = AnalyticsManager.getInstance();
    }

    public void saveBandWidth(BandWidthBean bandWidthBean) {
        bandWidthRepository.updateBandWidth(bandWidthBean).doOnNext(bw -> {
            switchResultData.postValue(new TMPDataWrapper<>(0, bw));
            if (isMeshSupported()) {
                // Tracking only happens after a successful save and when isMeshSupported is true.
                // It passes the repository's current bandwidth bean rather than the argument, plus
                // the QoS account and bean.
                bandWidthManager.trackQos(qosRepository.getAccount(), qosRepository.getQosBean(), bandWidthRepository.getBandWidthBean(),false);
            }
        }).doOnError(throwable -> {
            // Returning here leaves switchResultData unchanged, so observers see no new value for
            // this error.
            if (ApiException.isError1010(throwable)) return;
            if (throwable instanceof ServiceException) {
                switchResultData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getSubCode(), null));
            } else {
                switchResultData.postValue(new TMPDataWrapper<>(1, null));
            }
        }).subscribe();
    }

    public void setBandWidthSwitch(boolean enabled) {
        bandWidthRepository.enableBandWidth(enabled).doOnNext(ob -> {
            switchResultData.postValue(new TMPDataWrapper<>(0, ob));
        }).doOnError(throwable -> {
            if (ApiException.isError1010(throwable)) return;
            if (throwable instanceof ServiceException) {
                switchResultData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getSubCode(), null));
            } else {
                switchResultData.postValue(new TMPDataWrapper<>(1, null));
            }
        }).subscribe();
    }

    /**
     * Results go to bandWidthData, not switchResultData, so reading and writing are observed
     * separately.
     */
    public void loadBandWidth() {
        bandWidthRepository.fetchBandWidth().doOnNext(bandWidthBean -> {
            bandWidthData.postValue(new TMPDataWrapper<>(0, bandWidthBean));
        }).doOnError(throwable -> {
            if (ApiException.isError1010(throwable))
                return;
            if (throwable instanceof ServiceException) {
                bandWidthData.postValue(new TMPDataWrapper<>(((ServiceException) throwable).getSubCode(), null));
            } else {
                bandWidthData.postValue(new TMPDataWrapper<>(1, null));
            }
        }).subscribe();
    }

    /**
     * Returns the repository's held bean synchronously; no request is made.
     */
    public BandWidthBean getCurrentBandWidth() {
        return bandWidthRepository.getBandWidthBean();
    }

    public LiveData<TMPDataWrapper<BandWidthBean>> getBandWidthData() {
        return bandWidthData;
    }

    public LiveData<TMPDataWrapper<Boolean>> getSwitchResultData() {
        return switchResultData;
    }

    public boolean isMeshConnected() {
        // False when the repository lookup returned null, instead of throwing a
        // NullPointerException.
        return bandWidthRepository != null && bandWidthRepository.isLoggedIn();
    }

    public boolean isBandWidthSupported(){
        return featureSupport.isBandwidthSupported();
    }

    public boolean isBandWidthControllable() {
        // True when either the switch is ready or bandwidth is supported, so it is true whenever
        // isBandWidthSupported is true.
        return featureSupport.isBandwidthSwitchReady() || featureSupport.isBandwidthSupported();
    }

    public boolean isMeshSupported() {
        return featureSupport.isMeshSupported();
    }

    public boolean isPlatformSupported() {
        return featureSupport.isPlatformSupported();
    }
}
