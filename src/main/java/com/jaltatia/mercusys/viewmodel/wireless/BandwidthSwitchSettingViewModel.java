/*
 * Drives a bandwidth change: switchBandwidth sends the new value and publishes the device's
 * countdown, startStatusPolling then queries the switch status until it reports success or fail,
 * and disableBandwidthSwitch turns automatic switching off. Results go out through LiveData:
 * countdown and switchResult hold the latest value, while settingSuccess is a SingleLiveEvent.
 * Current settings are read from the repository's own LiveData. Only the polling subscription is
 * stored, and it is disposed in onCleared.
 */
package com.jaltatia.mercusys.viewmodel.wireless;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandwidthSwitchBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBandwidthSwitchRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BandwidthSwitchSettingViewModel extends BaseViewModel {

    private MeshBandwidthSwitchRepository bandwidthSwitchRepository;
    private MutableLiveData<Integer> switchResult = new MutableLiveData<>();
    private MutableLiveData<Integer> countdown = new MutableLiveData<>();
    private SingleLiveEvent<Boolean> settingSuccess = new SingleLiveEvent<>();
    /**
     * Delay before the first status query; because a retry re-subscribes to the timer, each retry
     * after an error also waits this long.
     */
    private static final int QUERY_TIMEOUT = 8000;
    private Disposable timeoutSubscription = null;

    public BandwidthSwitchSettingViewModel(Application application, NetworkStateBase network) {
        super(application, network);
        bandwidthSwitchRepository = ViewModelProviders.get(network, MeshBandwidthSwitchRepository.class);
    }

    public void switchBandwidth(int bandwidthSwitch) {
        bandwidthSwitchRepository.setBandwidth(bandwidthSwitch)
                .doOnSubscribe(bandwidthSwitchSettingResult -> {
                    // Posting null first clears the countdown from an earlier attempt, so
                    // observers can tell pending (null) from a countdown value or failure (-1).
                    countdown.postValue(null);
                })
                .subscribe(bandwidthSwitchSettingResult -> {
                    countdown.postValue(bandwidthSwitchSettingResult.getCountdown());
                }, throwable -> {
                    countdown.postValue(-1);
                });
    }

    // Polls the switch status until it reports success or failure
    public void startStatusPolling() {
        // Disposing the previous chain keeps at most one poll running when this is called again.
        if (timeoutSubscription != null) {
            timeoutSubscription.dispose();
        }
        timeoutSubscription = Observable.timer(QUERY_TIMEOUT, TimeUnit.MILLISECONDS)
                .flatMap(aLong -> bandwidthSwitchRepository.fetchSwitchStatus())
                .retryWhen(
                        observable -> observable.flatMap(throwable -> {
                                    // Error 1008 ends the chain and reaches the error callback,
                                    // where it counts as success (0); any other error re-runs the
                                    // timer and fetch.
                                    if (ApiException.isError1008(throwable)) {
                                        return Observable.error(throwable);
                                    } else {
                                        return Observable.just(Boolean.TRUE);
                                    }
                                })
                )
                .repeatWhen(BandwidthSwitchRefresher.instance)
                .subscribeOn(Schedulers.io())
                .subscribe(bandwidthSwitchGetResult -> {
                    // A status other than "success" or "fail" posts nothing and keeps the
                    // subscription alive; disposing inside the callback stops further repeats and
                    // retries.
                    if ("success".equals(bandwidthSwitchGetResult.getStatus())) {
                        switchResult.postValue(0);
                        if (timeoutSubscription == null) {
                            return;
                        }
                        timeoutSubscription.dispose();
                    } else if ("fail".equals(bandwidthSwitchGetResult.getStatus())) {
                        switchResult.postValue(1);
                        if (null == timeoutSubscription) {
                            return;
                        }
                        timeoutSubscription.dispose();
                    }
                }, throwable -> {
                    switchResult.postValue(ApiException.isError1008(throwable) ? 0 : 1);
                });
    }

    public void disableBandwidthSwitch() {
        bandwidthSwitchRepository.setAutoSwitch(false)
                .doOnSubscribe(bandwidthSwitchSettingResult -> {
                    // null first clears the previous outcome before true or false is posted.
                    settingSuccess.postValue(null);
                })
                .subscribe(bandwidthSwitchSettingResult -> {
                    settingSuccess.postValue(true);
                }, throwable -> {
                    settingSuccess.postValue(false);
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (timeoutSubscription != null) {
            timeoutSubscription.dispose();
        }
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

    /**
     * False when no switch info has loaded yet, so an unknown state counts as unchanged; for
     * example current 40 and target 80 give true.
     */
    public boolean isBandwidthChanged(int targetBandwidth) {
        WirelessBandwidthSwitchBean switchBean = bandwidthSwitchRepository.getSwitchLiveData()
                .getValue();
        return switchBean != null && targetBandwidth != switchBean.getBandwidth();
    }

}
