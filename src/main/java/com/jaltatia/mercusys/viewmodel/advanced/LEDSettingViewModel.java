package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import c.d.i.error.ApiException;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.LEDBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import d.b.a0.b;
import d.b.c0.d;

/**
 * LED settings. Refreshes and saves are coordinated through disposable, so a save can cancel a
 * pending refresh.
 */
public class LEDSettingViewModel extends BaseViewModel {

    private MeshAdvancedRepository advancedRepository;
    private MediatorLiveData<LEDBean> ledLiveData = new MediatorLiveData<>();
    private MutableLiveData<Boolean> saveStatus = new MutableLiveData<>();
    private b disposable;


    public LEDSettingViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
        // The repository's LED value is forwarded into this view model's own mediator.
        ledLiveData.addSource(advancedRepository.getLedLiveData(), new Observer<LEDBean>() {
            @Override
            public void onChanged(LEDBean bean) {
                ledLiveData.n(bean);
            }
        });
    }

    public void setLedEnabled(boolean enabled) {
        advancedRepository.saveLedEnable(enabled)
                .v0();
    }

    public void refreshLed() {
        disposable = advancedRepository.fetchLed()
                .y(new d<LEDBean>() {
                    @Override
                    public void accept(LEDBean ledBean) {
                        // Pushes ledBean.clone() rather than the fetched instance.
                        ledLiveData.k(ledBean.clone());
                    }
                })
                .v0();
    }


    public LEDBean getLedBean() {
        return advancedRepository.getLedBean();
    }

    public LiveData<LEDBean> getLedLiveData() {
        return ledLiveData;
    }

    public LiveData<Boolean> getSaveStatus() {
        return saveStatus;
    }


    /**
     * The two support checks use levels 3 and 2 of the same option.
     */
    public boolean isLedSupported() {
        return featureSupport.supportsOption01(3);
    }

    public boolean isLedSupportedBasic() {
        return featureSupport.supportsOption01(2);
    }



    public void saveLed(LEDBean bean) {
        // The enable field is nulled on the caller's bean before saving; on/off is saved
        // separately through setLedEnabled.
        bean.setEnable(null);
        // Cancels a pending refresh so it cannot overwrite the values being saved.
        if (disposable != null && !disposable.g()) {
            disposable.dispose();
        }
        advancedRepository.saveLed(bean)
                .y(new d<Boolean>() {
                    @Override
                    public void accept(Boolean succeed) {
                        saveStatus.k(true);
                    }
                })
                .w(new d<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors matched by ApiException.isError1010 do not report a failed save.
                        if (!ApiException.isError1010(throwable)){
                            saveStatus.k(false);
                        }
                    }
                })
                .v0();

    }

}
