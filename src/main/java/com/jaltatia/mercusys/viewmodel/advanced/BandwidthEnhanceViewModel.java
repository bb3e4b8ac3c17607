/*
 * Drives the bandwidth enhancement screen. setEnable saves the HT160 flag through the advanced
 * repository and reports progress and outcome on enableLiveData. getHt160Live maps the
 * repository's bandwidth bean to its HT160 flag, and as a side effect caches that flag for
 * isHt160Enabled. refreshEnable fetches again, and the result arrives through the same repository
 * LiveData.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.BandwidthEnhanceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import androidx.arch.core.util.Function;

/**
 * 带宽增强的viewmodel
 * */
public class BandwidthEnhanceViewModel extends BaseViewModel {
    private MeshAdvancedRepository advancedRepository;
    /**
     * Written only inside the mapping function of getHt160Live. It stays false until that mapped
     * LiveData is observed and the source emits.
     */
    private boolean ht160Enabled;
    private MutableLiveData<Boolean> enableLiveData = new MutableLiveData<>();

     //构造函数
    public BandwidthEnhanceViewModel(Application application, NetworkStateBase mNetworkState) {
        super(application, mNetworkState);
        advancedRepository = ViewModelProviders.get(mNetworkState, MeshAdvancedRepository.class);
    }


    public void setEnable(boolean ht160Enabled) {

        advancedRepository.saveBandwidthEnhance(ht160Enabled)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable l) {
                        // Sets null while a save is in progress. Observers see null first, then
                        // true on success or false on failure.
                        enableLiveData.setValue(null);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean s) {
                        // The saved value s is ignored, and any success posts true. postValue can
                        // be called from any thread, unlike the setValue above, which runs on the
                        // thread calling setEnable.
                        enableLiveData.postValue(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable l) {
                        enableLiveData.postValue(false);
                    }
                });

    }

    // 带宽增强的刷新
    public void refreshEnable() {
        // The result reaches observers through the bandwidth LiveData that getHt160Live maps.
        // Nothing is returned here.
        advancedRepository.fetchBandwidthEnhance().subscribe();
    }

    // 要带宽增强的设置状态
    public LiveData<Boolean> getEnableLiveData() {
        return enableLiveData;
    }

    //获取160hz的状态
    public LiveData<Boolean> getHt160Live() {
        // Each call creates a new mapped LiveData. The mapping runs only while that LiveData has
        // an active observer.
        return Transformations.map(advancedRepository.getBandwidthEnhanceLiveData(), new Function<BandwidthEnhanceBean, Boolean>() {
            @Override
            public Boolean apply(BandwidthEnhanceBean bandwidthEnhanceBean) {
                //并且设置为状态
                ht160Enabled = bandwidthEnhanceBean.isEnableHt160();
                return bandwidthEnhanceBean.isEnableHt160();
            }
        });
    }


    // 是否为160hz
    public boolean isHt160Enabled() {
        return ht160Enabled;
    }
}
