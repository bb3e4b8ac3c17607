/*
 * Backs the LED settings screen. ledLiveData mirrors the repository's LED LiveData and also
 * receives a clone of each bean fetched by refreshLed. setLedEnabled and saveLed write through the
 * repository, and saveLed reports to saveStatus. The refresh Disposable is kept so a save can
 * cancel a refresh still running. isLedSupported and isLedSupportedBasic query
 * isLedUponAppSupported with 3 and 2.
 */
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LEDSettingViewModel extends BaseViewModel {

    private MeshAdvancedRepository advancedRepository;
    private MediatorLiveData<LEDBean> ledLiveData = new MediatorLiveData<>();
    private MutableLiveData<Boolean> saveStatus = new MutableLiveData<>();
    private Disposable disposable;


    public LEDSettingViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
        ledLiveData.addSource(advancedRepository.getLedLiveData(), new Observer<LEDBean>() {
            @Override
            public void onChanged(LEDBean bean) {
                ledLiveData.setValue(bean);
            }
        });
    }

    /**
     * Writes only the on/off state; no status is posted, so the screen sees the change only
     * through the repository LiveData.
     */
    public void setLedEnabled(boolean enabled) {
        advancedRepository.saveLedEnable(enabled)
                .subscribe();
    }

    public void refreshLed() {
        disposable = advancedRepository.fetchLed()
                .doOnNext(new Consumer<LEDBean>() {
                    @Override
                    public void accept(LEDBean ledBean) {
                        // postValue is used because fetch callbacks are not bound to the main
                        // thread; this and the mirrored source feed the same LiveData, so
                        // whichever arrives last is shown.
                        ledLiveData.postValue(ledBean.clone());
                    }
                })
                .subscribe();
    }


    public LEDBean getLedBean() {
        // Reads the repository's current bean directly, not the clone held in ledLiveData.
        return advancedRepository.getLedBean();
    }

    public LiveData<LEDBean> getLedLiveData() {
        return ledLiveData;
    }

    public LiveData<Boolean> getSaveStatus() {
        return saveStatus;
    }


    public boolean isLedSupported() {
        return featureSupport.isLedUponAppSupported(3);
    }

    public boolean isLedSupportedBasic() {
        return featureSupport.isLedUponAppSupported(2);
    }



    public void saveLed(LEDBean bean) {
        // The caller's bean is mutated: its enable field is cleared so this request carries no
        // on/off value, which is written separately by setLedEnabled.
        bean.setEnable(null);
        // Cancelling a running refresh stops its clone from replacing the edited values after the
        // save starts.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        advancedRepository.saveLed(bean)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean succeed) {
                        saveStatus.postValue(true);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors for which ApiException.isError1010 holds post nothing, leaving
                        // saveStatus at its previous value.
                        if (!ApiException.isError1010(throwable)){
                            saveStatus.postValue(false);
                        }
                    }
                })
                .subscribe();

    }

}
