/*
 * Sends a device nickname change and reports the outcome on updateStatus, and also exposes the
 * network repository's LiveData. updateStatus is null while the request starts, 0 on success, and
 * an error code otherwise.
 */
package com.jaltatia.mercusys.viewmodel.device;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import c.d.i.error.ApiException;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceNickParams;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DeviceLocationViewModel extends BaseViewModel {

    private MeshDeviceRepository deviceRepository;
    private MeshNetworkRepository networkRepository;

    private MutableLiveData<Integer> updateStatus = new MutableLiveData<>();

    public DeviceLocationViewModel(Application application, NetworkStateBase netcap) {
        super(application, netcap);

        deviceRepository = ViewModelProviders.get(netcap, MeshDeviceRepository.class);
        networkRepository = ViewModelProviders.get(netcap, MeshNetworkRepository.class);
    }

    public LiveData<DeviceComponent> getNetworkState(){
        return networkRepository.getNetworkLiveData();
    }

    public LiveData<Integer> getUpdateStatus() { return updateStatus; }

    public void updateNickname(DeviceNickParams deviceNickParams) {
        // Returns immediately; updateStatus carries the outcome, and a new call resets it to null
        // before its own result arrives.
        deviceRepository.setNickname(deviceNickParams)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable task) {
                        // Runs on the calling thread because no subscribeOn precedes it, so
                        // updateNickname must be called on the main thread.
                        updateStatus.setValue(null);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        updateStatus.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only isError1008 maps to 9999 here. A TimeoutException, which the reboot
                        // paths also map to 9999, is not a ServiceException and so gives 1.
                        if (ApiException.isError1008(throwable)) {
                            updateStatus.postValue(9999);
                        } else if (throwable instanceof ServiceException) {
                            updateStatus.postValue(((ServiceException) throwable).getSubCode());
                        } else {
                            updateStatus.postValue(1);
                        }
                    }
                });
    }
}
