/*
 * Exposes the beamforming switch of the shared MeshAdvancedRepository to a screen. refresh and
 * setBeamformingEnabled only start repository requests, and their results reach the screen through
 * the repository's beamforming LiveData, which getEnabledLiveData maps to a Boolean.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.BeamformingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

/**
 * 波束成型
 */
public class BeamformingViewModel extends BaseViewModel {

    private MeshAdvancedRepository advancedRepository;

    public BeamformingViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
    }

    public void setBeamformingEnabled(boolean enabled) {
        // The stream is subscribed with no handlers, so success and failure are not reported here;
        // any new state arrives through getEnabledLiveData.
        advancedRepository.saveBeamforming(enabled)
                .subscribe();
    }

    public void refresh() {
        advancedRepository.fetchBeamforming()
                .subscribe();
    }

    public LiveData<Boolean> getEnabledLiveData() {
        // Each call returns a new mapped LiveData that maps only while it has an active observer;
        // apply calls isEnable on the bean, so the repository value must not be null.
        return Transformations.map(advancedRepository.getBeamformingLiveData(), new Function<BeamformingBean, Boolean>() {
            @Override
            public Boolean apply(BeamformingBean bean) {
                return bean.isEnable();
            }
        });
    }
}
