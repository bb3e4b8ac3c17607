/*
 * Backs the external antenna switch screen. The current switch comes from the repository's antenna
 * LiveData and is refreshed by resetAntennas. saveAntennaSwitch sends a bean, posts true to
 * saveStatus on success and logs each outcome, with the bean's enable flag, to AnalyticsManager.
 * getOnlineLiveData and isOwner read featureSupport to report a non-cloud connection and the owner
 * role.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.core.network.model.AccountRole;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.AntennaSwitchBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;

import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

import io.reactivex.functions.Consumer;

public class ExternalAntennasViewModel extends BaseViewModel {

    private MeshAdvancedRepository advancedRepository;
    private MeshNetworkRepository networkRepository;

    /*保存数据的相关东西*/
    private MutableLiveData<Boolean> saveStatus = new MutableLiveData<>();

    public ExternalAntennasViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
        networkRepository = ViewModelProviders.get(networkState, MeshNetworkRepository.class);
    }

    public void resetAntennas() {
        advancedRepository.fetchAntennaSwitch()
                .subscribe();
    }


    public LiveData<AntennaSwitchBean> getAntennaSwitchLiveData() {
        return advancedRepository.getAntennaSwitchLiveData();
    }

    /**
     * Receives true after each successful save; the failure path only logs to analytics and leaves
     * this value as it was.
     */
    public LiveData<Boolean> getSaveStatus() {
        return saveStatus;
    }


    /***
     * 是否为本地连接
     */
    public LiveData<Boolean> getOnlineLiveData(){
        // The DeviceComponent is ignored; network emissions only trigger a fresh read of
        // isCloudConnection, so the result reflects the connection type at the time of each
        // emission.
        return Transformations.map(networkRepository.getNetworkLiveData(), new Function<DeviceComponent, Boolean>() {
            @Override
            public Boolean apply(DeviceComponent input) {
                return !featureSupport.isCloudConnection();
            }
        });
    }

    /**
     * 是否为户主账号
     */
    public boolean isOwner() {
        // True only when featureSupport reports ROLE_OWNER; the caller can use it to decide
        // whether editing is offered.
        return AccountRole.ROLE_OWNER == featureSupport.getAccountRole();
    }

    /**
     * The bean is final so both callbacks log the isEnable value of the exact bean that was sent,
     * even if the caller changes it later.
     */
    public void saveAntennaSwitch(final AntennaSwitchBean bean){
        advancedRepository.saveAntennaSwitch(bean)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        saveStatus.postValue(true);
                        AnalyticsManager.getInstance().trackExternalAntennas(bean.isEnable(), true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure is recorded with false as the second argument, next to the
                        // enable state that was attempted.
                        AnalyticsManager.getInstance().trackExternalAntennas(bean.isEnable(), false);
                    }
                });
    }

}
