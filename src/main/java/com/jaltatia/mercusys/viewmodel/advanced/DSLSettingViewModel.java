/*
 * Drives a DSL settings screen. Current settings come from the repository's DSL LiveData and are
 * refreshed by reset. saveDsl sends a bean, reports the outcome through saveStatus and logs it to
 * AnalyticsManager. getOnlineLiveData, isLocalAccess and isOwner read featureSupport to tell the
 * screen whether the session is local rather than cloud and whether the account has the owner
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

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DSLSettingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;

import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DSLSettingViewModel extends BaseViewModel {

    private MeshAdvancedRepository advancedRepository;
    private MeshNetworkRepository networkRepository;

    /*保存数据的相关东西*/
    private MutableLiveData<Boolean> saveStatus = new MutableLiveData<>();

    public DSLSettingViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
        networkRepository = ViewModelProviders.get(networkState, MeshNetworkRepository.class);
    }

    public void reset() {
        advancedRepository.fetchDslSetting().subscribe();
    }


    /**
     * Three states: null from the moment a save is subscribed, then true on success or false on
     * failure; it has no value before the first save.
     */
    public LiveData<Boolean> getSaveStatus() {
        return saveStatus;
    }

    public LiveData<DSLSettingBean> getDslSettingLiveData() {
        return advancedRepository.getDslSettingLiveData();
    }

    /***
     * 是否为本地连接
     */
    public LiveData<Boolean> getOnlineLiveData(){
        // The network LiveData serves only as a trigger: each emission ignores the DeviceComponent
        // and re-reads isCloudConnection, so the value is recomputed only when the network
        // repository emits.
        return Transformations.map(networkRepository.getNetworkLiveData(), new Function<DeviceComponent, Boolean>() {
            @Override
            public Boolean apply(DeviceComponent input) {
                return !featureSupport.isCloudConnection();
            }
        });
    }

    public boolean isLocalAccess(){
        return !featureSupport.isCloudConnection();
    }

    /**
     * 是否为户主账号
     */
    public boolean isOwner() {
        // True only when the role reported by featureSupport is ROLE_OWNER; any other role,
        // including a missing one, gives false.
        return AccountRole.ROLE_OWNER == featureSupport.getAccountRole();
    }


    public void saveDsl(final DSLSettingBean bean) {
        advancedRepository.saveDslSetting(bean)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        saveStatus.postValue(null);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        saveStatus.postValue(true);
                        // The bean is captured as final so the analytics call records the same
                        // settings that were sent, for both outcomes.
                        AnalyticsManager.getInstance().trackDslSetting(bean, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        saveStatus.postValue(false);
                        AnalyticsManager.getInstance().trackDslSetting(bean, false);

                    }
                });

    }
}
