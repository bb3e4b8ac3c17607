/*
 * Holds the fast roaming switch state for a screen. roamingStatus starts from the repository's
 * cached value, is updated by loadRoaming from a fetch and is reverted by setFastRoaming when a
 * save fails. The fetch's Disposable is kept so a save can cancel a load still running, which
 * stops a late fetch result from overwriting the value the user just chose.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import c.d.i.error.ApiException;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FastRoamingViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> roamingStatus = new MutableLiveData<>();
    private MeshAdvancedRepository advancedRepository;
    private Disposable disposable;

    public FastRoamingViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
        // setValue gives the switch a value before any fetch returns; as with any LiveData
        // setValue, construction must happen on the main thread.
        roamingStatus.setValue(advancedRepository.isFastRoamingEnabled());
    }

    public void loadRoaming() {
        // Only the most recent load is stored, so setFastRoaming can cancel just that one.
        disposable = advancedRepository.fetchFastRoaming()
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean enabled) {
                        roamingStatus.postValue(enabled);
                    }
                })
                .subscribe();
    }

    public MutableLiveData<Boolean> getRoamingStatus() {
        return roamingStatus;
    }

    public void setFastRoaming(final boolean enabled) {

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Nothing is posted on success, so roamingStatus keeps whatever value the screen or the
        // last load set.
        advancedRepository.saveFastRoaming(enabled)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Posting the opposite of the requested value undoes the switch, e.g. a
                        // failed attempt to enable posts false; errors for which
                        // ApiException.isError1010 holds leave the status untouched.
                        if (!ApiException.isError1010(throwable)) {
                            roamingStatus.postValue(!enabled);
                        }
                    }
                })
                .subscribe();
    }
}
