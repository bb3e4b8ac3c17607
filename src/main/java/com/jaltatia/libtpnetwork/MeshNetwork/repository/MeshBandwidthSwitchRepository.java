package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.BandwidthSwitchGetResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.BandwidthSwitchSettingResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandwidthSwitchBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;

import d.b.m;

/**
 * 频宽切换
 *
 */
public class MeshBandwidthSwitchRepository extends ViewModel {

    private q<WirelessBandwidthSwitchBean> switchLiveData = new q<>();
    private q<BandwidthSwitchGetResult> switchStatusLiveData = new q<>();
    private WirelessBandwidthSwitchBean switchBean = null;
    protected MeshBandwidthSwitchRepository(NetworkStateBase device) {
        super(device);
    }

    public LiveData<WirelessBandwidthSwitchBean> getSwitchLiveData() {
        return switchLiveData;
    }

    public m<WirelessBandwidthSwitchBean> fetchSwitch(){
        short ops = (short) 0x42F0;
        return service.request(ops, null, WirelessBandwidthSwitchBean.class)
                .X(result -> {
                    // Kept for later merges. A null result clears it.
                    switchBean = result.getResult();
                    switchLiveData.k(switchBean);
                    return result.getResult();
                });
    }

    public m<BandwidthSwitchGetResult> fetchSwitchStatus(){
        short ops = (short) 0x42F2;
        return service.request(ops, null, BandwidthSwitchGetResult.class)
                .X(result -> {
                    if (result.getResult() != null) {
                        // The cached bean is republished only when the status is "success". The
                        // status itself is published every time, even when null.
                        if ("success".equals(result.getResult().getStatus())) {
                            switchLiveData.k(switchBean);
                        }
                    }
                    switchStatusLiveData.k(result.getResult());
                    return result.getResult();
                });
    }

    public m<BandwidthSwitchSettingResult> setAutoSwitch(boolean autoSwitch){
        WirelessBandwidthSwitchBean bean = new WirelessBandwidthSwitchBean();
        bean.setAutoSwitch(autoSwitch);
        // Turning auto switching on or off also sends a bandwidth of 80.
        bean.setBandwidth(80);
        return updateSwitch(bean);
    }

    public m<BandwidthSwitchSettingResult> setBandwidth(int bandwidth){
        // Only bandwidth is set, so the merge keeps the cached autoSwitch and notice.
        WirelessBandwidthSwitchBean bean = new WirelessBandwidthSwitchBean();
        bean.setBandwidth(bandwidth);
        return updateSwitch(bean);
    }

    public m<BandwidthSwitchSettingResult> updateSwitch(WirelessBandwidthSwitchBean bean){
        short ops = (short) 0x42F1;
        return service.request(ops, bean, BandwidthSwitchSettingResult.class)
                .X(result -> {
                    // The merge happens before publishing. The merged bean is published only when
                    // countdown is 0. An error republishes the cached bean unchanged.
                    mergeSwitchBean(bean);
                    if (result.getResult().getCountdown() == 0) {
                        switchLiveData.k(switchBean);
                    }
                    return result.getResult();
                }).w(error -> switchLiveData.k(switchBean));
    }

    /**
     * Copies only the non-null fields. It does nothing until fetchSwitch has stored a bean.
     */
    private void mergeSwitchBean(WirelessBandwidthSwitchBean bean) {
        if (bean != null) {
            if (switchBean != null) {
                if (bean.getBandwidth() != null) {
                    switchBean.setBandwidth(bean.getBandwidth());
                }
                if (bean.getAutoSwitch() != null) {
                    switchBean.setAutoSwitch(bean.getAutoSwitch());
                }
                if (bean.getNotice() != null) {
                    switchBean.setNotice(bean.getNotice());
                }
            }
        }
    }
}
