package com.jaltatia.mercusys.viewmodel.wireless;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandwidthSwitchBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandwidthSwitchRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.RepositoryProviders;

import d.b.m;
import d.b.a0.b_2;
import d.b.g0.a_2;

import java.util.concurrent.TimeUnit;

public class BandwidthSwitchSettingViewModel extends BaseViewModel {

    private MeshBandwidthSwitchRepository bandwidthSwitchRepository;
    private q<Integer> switchResult = new q<>();
    private q<Integer> countdown = new q<>();
    private SingleLiveEvent<Boolean> settingSuccess = new SingleLiveEvent<>();
    private static final int QUERY_TIMEOUT = 8000;
    private b_2 timeoutSubscription = null;

    public BandwidthSwitchSettingViewModel(Application application, NetworkStateBase network) {
        super(application, network);
        bandwidthSwitchRepository = RepositoryProviders.get(network, MeshBandwidthSwitchRepository.class);
    }

    public void switchBandwidth(int bandwidthSwitch) {
        bandwidthSwitchRepository.setBandwidth(bandwidthSwitch)
                .z(bandwidthSwitchSettingResult -> {
                    countdown.k(null);
                })
                .x0(bandwidthSwitchSettingResult -> {
                    countdown.k(bandwidthSwitchSettingResult.getCountdown());
                }, throwable -> {
                    countdown.k(-1);
                });
    }

    // Polls the switch status until it reports success or failure
    public void startStatusPolling() {
        if (timeoutSubscription != null) {
            timeoutSubscription.dispose();
        }
        timeoutSubscription = m.K0(QUERY_TIMEOUT, TimeUnit.MILLISECONDS)
                .F(aLong -> bandwidthSwitchRepository.fetchSwitchStatus())
                .p0(
                        observable -> observable.F(throwable -> {
                                    if (ApiException.isError1008(throwable)) {
                                        return m.C(throwable);
                                    } else {
                                        return m.W(Boolean.TRUE);
                                    }
                                })
                )
                .k0(BandwidthSwitchRefresher.refresher)
                .B0(a_2.c())
                .x0(bandwidthSwitchGetResult -> {
                    if ("success".equals(bandwidthSwitchGetResult.getStatus())) {
                        switchResult.k(0);
                        if (timeoutSubscription == null) {
                            return;
                        }
                        timeoutSubscription.dispose();
                    } else if ("fail".equals(bandwidthSwitchGetResult.getStatus())) {
                        switchResult.k(1);
                        if (null == timeoutSubscription) {
                            return;
                        }
                        timeoutSubscription.dispose();
                    }
                }, throwable -> {
                    switchResult.k(ApiException.isError1008(throwable) ? 0 : 1);
                });
    }

    public void disableBandwidthSwitch() {
        bandwidthSwitchRepository.setAutoSwitch(false)
                .z(bandwidthSwitchSettingResult -> {
                    settingSuccess.k(null);
                })
                .x0(bandwidthSwitchSettingResult -> {
                    settingSuccess.k(true);
                }, throwable -> {
                    settingSuccess.k(false);
                });
    }

    public LiveData<Boolean> getSettingSuccess() {
        return settingSuccess;
    }

    public LiveData<Integer> getSwitchResult() {
        return switchResult;
    }

    public LiveData<Integer> getCountdown() {
        return countdown;
    }

    public LiveData<WirelessBandwidthSwitchBean> getBandwidthSwitchInfo() {
        return bandwidthSwitchRepository.getSwitchLiveData();
    }

    public boolean isBandwidthChanged(int targetBandwidth) {
        WirelessBandwidthSwitchBean switchBean = bandwidthSwitchRepository.getSwitchLiveData()
                .d();
        return switchBean != null && targetBandwidth != switchBean.getBandwidth();
    }

}
