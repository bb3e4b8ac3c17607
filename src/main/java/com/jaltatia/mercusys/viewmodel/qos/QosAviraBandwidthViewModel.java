/*
 * Holds the stored bandwidth setting and sends an edited one to the device through the bandwidth
 * repository obtained for this network state. A view calls updateBandWidth and watches two
 * outputs: a one-shot done event and a boolean result.
 */
package com.jaltatia.mercusys.viewmodel.qos;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandWidthRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.Observable;

public class QosAviraBandwidthViewModel extends BaseViewModel {

    private MeshBandWidthRepository bandWidthRepository;

    private MutableLiveData<Boolean> updateResult = new MediatorLiveData<>();

    private SingleLiveEvent<Void> updateDone = new SingleLiveEvent<>();

    public QosAviraBandwidthViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        bandWidthRepository = ViewModelProviders.get(networkState, MeshBandWidthRepository.class);
    }

    public LiveData<Void> getUpdateDone() {
        return updateDone;
    }

    public BandWidthBean getBandWidth() {
        return bandWidthRepository.getBandWidthBean();
    }

    public LiveData<Boolean> getUpdateResult() {
        return updateResult;
    }

    public void updateBandWidth(BandWidthBean bandWidthBean) {
        Observable<Boolean> chains = bandWidthRepository.updateBandWidth(bandWidthBean);

        // On success the one-shot done event fires first and then the result becomes true. On
        // error only the result is posted, as false, and the done event does not fire.
        chains.subscribe(b -> {
            updateDone.postValue(null);
            updateResult.postValue(true);
        }, e -> updateResult.postValue(false));
    }
}
