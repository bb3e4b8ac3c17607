/*
 * Turns the repository's server list into a sorted picker list for choosing where a speed test
 * runs. The constructor links the mediator to the repository's server list. Each non-null list
 * that arrives is copied, sorted by delay and rebuilt with an automatic choice first, and the
 * result is posted to observers of getServerList. Selection flags come from the repository's
 * auto-select setting and stored server id at the moment each list arrives.
 */
package com.jaltatia.mercusys.viewmodel.speedtest;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSpeedTestRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpeedTestServerViewModel extends BaseViewModel {
    private MeshSpeedTestRepository repository;
    private MediatorLiveData<List<SpeedTestServerBean>> servers = new MediatorLiveData<>();
    /**
     * Orders servers by ascending delay and pushes null beans and beans without a delay to the
     * end, so delays 30, null and 10 become 10, 30, null.
     */
    private Comparator<SpeedTestServerBean> delayComparator = new Comparator<SpeedTestServerBean>() {
        @Override
        public int compare(SpeedTestServerBean a, SpeedTestServerBean b) {
            if (a == null || b == null) {
                if (a == null && b == null) {
                    return 0;
                }
                return a == null ? 1 : -1;
            }
            Integer timeA = a.getDelayTime();
            Integer timeB = b.getDelayTime();
            if (timeA != null && timeB != null) {
                return timeA.compareTo(timeB);
            }
            if (timeA == null && timeB == null) {
                return 0;
            }
            return timeA == null ? 1 : -1;
        }
    };

    public SpeedTestServerViewModel(Application application, NetworkStateBase network) {
        super(application, network);
        repository = ViewModelProviders.get(network, MeshSpeedTestRepository.class);
        servers.addSource(
                repository.getServerListLiveData(),
                new Observer<List<SpeedTestServerBean>>() {
                    @Override
                    public void onChanged(List<SpeedTestServerBean> beans) {
                        if (beans != null) {
                            // Sorting a copy leaves the order of the repository's own list
                            // untouched, but the bean objects themselves are still shared.
                            List<SpeedTestServerBean> sorted = new ArrayList<>(beans);
                            Collections.sort(sorted, delayComparator);
                            servers.postValue(buildServerList(sorted));
                        }
                    }
                });
    }

    private String getSelectedServerId() {
        return repository.getServerId();
    }

    private boolean isAutoSelect() {
        return repository.isAutoSelect();
    }

    private List<SpeedTestServerBean> buildServerList(List<SpeedTestServerBean> src) {
        List<SpeedTestServerBean> result = new ArrayList<>();
        // The automatic entry always sits at index 0 and is the only one marked when auto-select
        // is on. Otherwise the bean whose id matches the stored server id is marked. Every other
        // bean has its flag cleared, which changes the shared bean objects.
        SpeedTestServerBean auto = new SpeedTestServerBean(true, false);
        if (isAutoSelect()) {
            auto.setSelect(true);
        }
        result.add(auto);
        for (SpeedTestServerBean bean : src) {
            bean.setSelect(false);
            if (!isAutoSelect() && bean.getServerId().equals(getSelectedServerId())) {
                bean.setSelect(true);
            }
            result.add(bean);
        }
        return result;
    }

    public LiveData<List<SpeedTestServerBean>> getServerList() {
        return servers;
    }
}
