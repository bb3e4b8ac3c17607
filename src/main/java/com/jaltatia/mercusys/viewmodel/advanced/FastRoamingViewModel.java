package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import c.d.i.error.ApiException;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import d.b.a0.b;
import d.b.c0.d;

public class FastRoamingViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> roamingStatus = new MutableLiveData<>();
    private MeshAdvancedRepository advancedRepository;
    private b disposable;

    public FastRoamingViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
        // Seeds the status from the repository's current flag, so the screen has a value before
        // any fetch returns.
        roamingStatus.n(advancedRepository.isFastRoamingEnabled());
    }

    /**
     * The fetch is kept so that setFastRoaming can cancel it.
     */
    public void loadRoaming() {
        disposable = advancedRepository.fetchFastRoaming()
                .y(new d<Boolean>() {
                    @Override
                    public void accept(Boolean enabled) {
                        roamingStatus.k(enabled);
                    }
                })
                .v0();
    }

    public MutableLiveData<Boolean> getRoamingStatus() {
        return roamingStatus;
    }

    public void setFastRoaming(final boolean enabled) {

        // Cancels a pending fetch so its late result cannot overwrite the value the user just
        // chose.
        if (disposable != null && !disposable.g()) {
            disposable.dispose();
        }
        advancedRepository.saveFastRoaming(enabled)
                .w(new d<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the switch is rolled back to !enabled, except for errors that
                        // ApiException.isError1010 matches.
                        if (!ApiException.isError1010(throwable)) {
                            roamingStatus.k(!enabled);
                        }
                    }
                })
                .v0();
    }
}
