/*
 * Backs the QoS settings screen: it loads and saves the QoS configuration, reports which related
 * features the device supports, and formats the stored bandwidth. loadSub holds whichever load is
 * running, either loadQos or the combined checkSettings load. saveQos disposes that load so its
 * callbacks stop before the save starts. Bandwidth arrives through the repository's LiveData into
 * bandWidthLive with nulls dropped, while the getters read the repository's current beans
 * directly.
 */
package com.jaltatia.mercusys.viewmodel.qos;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.common.network.model.QosMode;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandWidthRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQoSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSpeedTestRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QosSettingViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> loadResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> checkResult = new MutableLiveData<>();
    private MediatorLiveData<BandWidthBean> bandWidthLive = new MediatorLiveData<>();

    private MeshQoSRepository qosRepository;
    private MeshBandWidthRepository bandWidthRepository;
    private MeshSpeedTestRepository speedTestRepository;
    private Disposable loadSub;
    private AnalyticsManager bandwidthManager;

    public QosSettingViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        qosRepository = ViewModelProviders.get(networkState, MeshQoSRepository.class);
        bandWidthRepository = ViewModelProviders.get(networkState, MeshBandWidthRepository.class);
        speedTestRepository = ViewModelProviders.get(networkState, MeshSpeedTestRepository.class);
        bandWidthLive.addSource(bandWidthRepository.getBandWidthLiveData(), new Observer<BandWidthBean>() {
            @Override
            public void onChanged(BandWidthBean bandWidthBean) {
                if (bandWidthBean != null) {
                    bandWidthLive.postValue(bandWidthBean);
                }
            }
        });
        bandwidthManager = AnalyticsManager.getInstance();
    }

    /**
     * -1 stands for a missing bean, and formatDownstream and formatUpstream treat it, like zero,
     * as not set and show "--".
     */
    private long getDownstreamBandwidth() {
        return getBandWidth() != null ? getBandWidth().getDownstream_bandwidth() : -1;
    }

    private long getUpstreamBandwidth() {
        return getBandWidth() != null ? getBandWidth().getUpstream_bandwidth() : -1;
    }

    public LiveData<BandWidthBean> getBandWidthLive() {

        return bandWidthLive;
    }

    /**
     * Overwrites loadSub, so a load started by checkSettings is no longer held by this field. Only
     * loadResult is posted, and the fetched bean is not kept here.
     */
    public void loadQos() {
        loadSub = qosRepository.fetchQos()
                .doOnNext(qosBean -> loadResult.postValue(true))
                .doOnError(e -> loadResult.postValue(false))
                .subscribe();
    }

    public LiveData<Boolean> getQosLive() {
        return qosRepository.getSaveResult();
    }

    /**
     * Without bandwidth support the answer is always true. With support, a missing bean counts as
     * not set.
     */
    public boolean hasSetBandwidth() {
        if (featureSupport.isBandwidthSupported()) {
            if (getBandWidth() == null) {
                return false;
            }
            return getBandWidth().isHas_set_bandwidth();
        } else {
            return true;
        }
    }

    public boolean isBandwidthSupported() {
        return featureSupport.isBandwidthSupported();
    }

    public boolean isSmartQosSupported() {
        return featureSupport.isAviraBandwidthReady();
    }

    public boolean isSpeedTestEnabled() {
        return featureSupport.isSpeedTestSupported();
    }

    public boolean isQosEnabled() {
        return qosRepository.isSaving();
    }

    public boolean isMeshSpeedTestSupported() {
        return featureSupport.isMeshSpeedTestFeature();
    }

    public boolean isLocalQosEnabled() {
        return qosRepository.isLoggedIn();
    }

    /**
     * The save result is not observed here; getQosLive exposes the repository's saveResult
     * LiveData instead.
     */
    public void saveQos(QosBean qosBean) {
        if (loadSub != null && !loadSub.isDisposed()) {
            loadSub.dispose();
        }

        qosRepository.saveQos(qosBean)
                .subscribe();
    }

    /**
     * Records an analytics event with the account, the current QoS bean and the current bandwidth
     * bean.
     */
    public void applyBandwidth() {
        bandwidthManager.trackQos(
                qosRepository.getAccount(),
                getQosConfig(),
                getBandWidth(),
                false);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (loadSub != null && !loadSub.isDisposed()) {
            loadSub.dispose();
            loadSub = null;
        }
    }

    /**
     * Relies on QosBean's equals, comparing against the repository's stored bean.
     */
    public boolean isQosChanged(QosBean newQos) {
        return !qosRepository.getQosBean().equals(newQos);
    }

    public QosMode getQosModes() {
        return qosRepository.getQosMode();
    }

    public QosBean getQosConfig() {
        return qosRepository.getQosBean();
    }

    public QosMode getCurrentQosMode() {
        return qosRepository.getQosBean().getQosMode();
    }

    public MutableLiveData<Boolean> getCheckResult() {
        return checkResult;
    }

    public MutableLiveData<Boolean> getLoadResult() {
        return loadResult;
    }

    public String formatDownstream() {
        // Uses the default locale, so the decimal separator follows the device setting, unlike the
        // US-locale formatters of the bandwidth screen. For example, 20480 gives "20.00" or
        // "20,00".
        return (getDownstreamBandwidth() > 0) ?
                String.format(Locale.getDefault(), "%.2f", (getDownstreamBandwidth() / 1024.0F))
                : "--";
    }

    public String formatUpstream() {
        return (getUpstreamBandwidth() > 0) ?
                String.format(Locale.getDefault(), "%.2f", getUpstreamBandwidth() / 1024.0F)
                : "--";
    }

    public BandWidthBean getBandWidth() {
        return bandWidthRepository.getBandWidthBean();
    }

    /**
     * Chooses which fetches to combine from the feature flags. QoS is fetched when speed test is
     * supported, and bandwidth when bandwidth is supported. The speed test is also fetched when
     * mesh speed test is supported as well.
     */
    public void checkSettings() {
        List chains = new ArrayList<>();

        if (featureSupport.isSpeedTestSupported()) {
            chains.add(qosRepository.fetchQos());
        }
        if (featureSupport.isBandwidthSupported()) {
            chains.add(bandWidthRepository.fetchBandWidth());

            if (featureSupport.isMeshSpeedTestFeature()) {
                chains.add(speedTestRepository.fetchSpeedTest());
            }
        }

        // zip waits for one item from every chosen fetch and maps each full set to true, and an
        // error from any fetch posts false. With no fetch chosen, zip completes without emitting,
        // so checkResult is not posted. Work subscribes on the io scheduler and results are
        // observed on the main thread.
        loadSub = Observable.zip(chains, new Function<Object[], Boolean>() {
            @Override
            public Boolean apply(Object[] objects) {
                return true;
            }
        })
                .doOnNext(aBoolean1 -> checkResult.postValue(true))
                .doOnError(e -> checkResult.postValue(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
