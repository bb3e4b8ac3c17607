/*
 * Tracks the wireless bandwidth-switch settings. fetchSwitch loads and stores them, updateSwitch
 * sends a change and merges it into the stored bean, and fetchSwitchStatus polls the outcome.
 * switchLiveData gets the stored bean again when a change takes effect at once, when the status
 * reports "success", or when the request fails, so views fall back to stored values.
 * switchStatusLiveData carries each raw status result.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.BandwidthSwitchGetResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.BandwidthSwitchSettingResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandwidthSwitchBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;

import io.reactivex.Observable;

/**
 * 频宽切换
 *
 */
public class MeshBandwidthSwitchRepository extends ViewModel {

    private MutableLiveData<WirelessBandwidthSwitchBean> switchLiveData = new MutableLiveData<>();
    private MutableLiveData<BandwidthSwitchGetResult> switchStatusLiveData = new MutableLiveData<>();
    /**
     * Null until fetchSwitch succeeds, and updates merged before then are dropped. The same
     * instance is posted each time, so observers hold a live reference.
     */
    private WirelessBandwidthSwitchBean switchBean = null;
    protected MeshBandwidthSwitchRepository(NetworkStateBase device) {
        super(device);
    }

    public LiveData<WirelessBandwidthSwitchBean> getSwitchLiveData() {
        return switchLiveData;
    }

    public Observable<WirelessBandwidthSwitchBean> fetchSwitch(){
        short ops = (short) 0x42F0;
        return service.send(ops, null, WirelessBandwidthSwitchBean.class)
                .map(result -> {
                    switchBean = result.getResult();
                    switchLiveData.postValue(switchBean);
                    return result.getResult();
                });
    }

    public Observable<BandwidthSwitchGetResult> fetchSwitchStatus(){
        short ops = (short) 0x42F2;
        return service.send(ops, null, BandwidthSwitchGetResult.class)
                .map(result -> {
                    if (result.getResult() != null) {
                        // Only a "success" status reposts switchBean; the raw result, null
                        // included, goes to switchStatusLiveData either way.
                        if ("success".equals(result.getResult().getStatus())) {
                            switchLiveData.postValue(switchBean);
                        }
                    }
                    switchStatusLiveData.postValue(result.getResult());
                    return result.getResult();
                });
    }

    public Observable<BandwidthSwitchSettingResult> setAutoSwitch(boolean autoSwitch){
        WirelessBandwidthSwitchBean bean = new WirelessBandwidthSwitchBean();
        bean.setAutoSwitch(autoSwitch);
        // Turning auto switch on or off also sends a bandwidth of 80 in the same request.
        bean.setBandwidth(80);
        return updateSwitch(bean);
    }

    public Observable<BandwidthSwitchSettingResult> setBandwidth(int bandwidth){
        WirelessBandwidthSwitchBean bean = new WirelessBandwidthSwitchBean();
        // Only the bandwidth is set; the other fields stay null, and mergeSwitchBean leaves their
        // stored values alone.
        bean.setBandwidth(bandwidth);
        return updateSwitch(bean);
    }

    public Observable<BandwidthSwitchSettingResult> updateSwitch(WirelessBandwidthSwitchBean bean){
        short ops = (short) 0x42F1;
        return service.send(ops, bean, BandwidthSwitchSettingResult.class)
                .map(result -> {
                    // The merge runs on any successful reply. A countdown of 0 posts at once; a
                    // non-zero countdown leaves the post to fetchSwitchStatus once it reports
                    // "success".
                    mergeSwitchBean(bean);
                    if (result.getResult().getCountdown() == 0) {
                        switchLiveData.postValue(switchBean);
                    }
                    return result.getResult();
                }).doOnError(error -> switchLiveData.postValue(switchBean));
    }

    private void mergeSwitchBean(WirelessBandwidthSwitchBean bean) {
        // Copies only non-null fields, so a partial bean such as one from setBandwidth updates
        // just that field.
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
