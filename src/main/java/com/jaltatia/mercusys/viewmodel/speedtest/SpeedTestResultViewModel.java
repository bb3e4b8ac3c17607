/*
 * Exposes the repository's list of speed test results and lets the screen wipe it, resetting the
 * current test and reloading the repository.
 */
package com.jaltatia.mercusys.viewmodel.speedtest;

import android.app.Application;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSpeedTestRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import java.util.List;

public class SpeedTestResultViewModel extends BaseViewModel {
    private MeshSpeedTestRepository repository;

    public SpeedTestResultViewModel(Application application, NetworkStateBase network) {
        super(application, network);
        repository = ViewModelProviders.get(network, MeshSpeedTestRepository.class);
    }

    /**
     * Empties the list in place, so a caller still holding the list from getResults sees it empty;
     * reload runs last so it picks up both changes.
     */
    public void clearResults() {
        repository.getSpeedTestBeans().clear();
        repository.setCurrentSpeedTest(new SpeedTestBean());
        repository.reload();
    }

    public List<SpeedTestBean> getResults() {
        return repository.getSpeedTestBeans();
    }
}
