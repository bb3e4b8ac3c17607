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

import d.b.a0.b_2;
import d.b.c0.d_2;

import b.b.a.c.a_2;

/**
 * 带宽增强的viewmodel
 * */
public class BandwidthEnhanceViewModel extends BaseViewModel {
    private MeshAdvancedRepository advancedRepository;
    /**
     * Written only inside the getHt160Live mapping. It stays false until that LiveData is observed
     * and has emitted.
     */
    private boolean ht160Enabled;
    private MutableLiveData<Boolean> enableLiveData = new MutableLiveData<>();

     //构造函数
    public BandwidthEnhanceViewModel(Application application, NetworkStateBase mNetworkState) {
        super(application, mNetworkState);
        advancedRepository = ViewModelProviders.get(mNetworkState, MeshAdvancedRepository.class);
    }


    /**
     * The parameter shadows the field, so the field is left unchanged here.
     */
    public void setEnable(boolean ht160Enabled) {

        advancedRepository.saveBandwidthEnhance(ht160Enabled)
                .z(new d_2<b_2>() {
                    @Override
                    public void accept(b_2 l) {
                        // enableLiveData gets null here. It then gets true from the Boolean
                        // callback, whose value is ignored, or false from the Throwable callback.
                        enableLiveData.n(null);
                    }
                })
                .x0(new d_2<Boolean>() {
                    @Override
                    public void accept(Boolean s) {
                        enableLiveData.k(true);
                    }
                }, new d_2<Throwable>() {
                    @Override
                    public void accept(Throwable l) {
                        enableLiveData.k(false);
                    }
                });

    }

    // 带宽增强的刷新
    public void refreshEnable() {
        advancedRepository.fetchBandwidthEnhance().v0();
    }

    // 要带宽增强的设置状态
    public LiveData<Boolean> getEnableLiveData() {
        return enableLiveData;
    }

    //获取160hz的状态
    public LiveData<Boolean> getHt160Live() {
        // Each call wraps the repository LiveData in a new mapped LiveData. Under
        // Transformations.map the function runs only while the result has an active observer, and
        // that is the only place ht160Enabled is updated.
        return Transformations.map(advancedRepository.getBandwidthEnhanceLiveData(), new a_2<BandwidthEnhanceBean, Boolean>() {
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
