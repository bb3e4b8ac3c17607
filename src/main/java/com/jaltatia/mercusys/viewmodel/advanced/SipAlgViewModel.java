/*
 * Exposes the router's SIP ALG switch through MeshAdvancedRepository. setEnabled sends a new value
 * and reset fetches the stored one again; neither handles the result here. getEnabledState maps
 * the repository's SIP ALG LiveData to its enable flag for the screen to observe.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.SipAlgBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

public class SipAlgViewModel extends BaseViewModel {

    private MeshAdvancedRepository advancedRepository;

    public SipAlgViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
    }

    public void setEnabled(boolean enable) {
        // Subscribing starts the save; its result is not observed in this class.
        advancedRepository.saveSipAlg(enable)
                .subscribe();
    }

    public void reset() {
        // Re-fetching restores the router's stored value, discarding any local toggle the screen
        // showed.
        advancedRepository.fetchSipAlg()
                .subscribe();
    }

    public LiveData<Boolean> getEnabledState() {
        LiveData<SipAlgBean> liveData = advancedRepository.getSipAlgLiveData();
        // Each call returns a new mapped LiveData that emits the enable flag whenever the
        // repository's bean changes.
        return Transformations.map(liveData, new Function<SipAlgBean, Boolean>() {
            @Override
            public Boolean apply(SipAlgBean input) {
                return input.isEnable();
            }
        });
    }
}
