/*
 * Supplies a screen with the mesh unit found in factory-default state and with the country code to
 * use for it. The mesh manager is taken from the active cloud context when the model is built.
 * refreshDevice starts a search whose result lands in deviceLiveData. The composite disposable
 * holds that one search until the next refresh or until the model is cleared.
 */
package com.jaltatia.mercusys.viewmodel.quicksetup;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.setup.AppPreferences;
import app.session.CloudContextManager;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.mercusys.model.login.RegionCode;

import java.util.Locale;

public class MeshDeviceViewModel extends AndroidViewModel {
    private io.reactivex.disposables.CompositeDisposable disposables;
    private MutableLiveData<TDPMeshDevice> deviceLiveData = new MutableLiveData<>();
    private MeshNetworkManager meshNetworkManager;

    public MeshDeviceViewModel(Application application) {
        super(application);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
    }

    @Override
    protected void onCleared() {
        // Clearing before super stops a search that is still running, so it cannot post to a model
        // the lifecycle has dropped.
        clearDisposables();
        super.onCleared();
    }

    public void clearDisposables() {
        disposables.clear();
    }

    public LiveData<TDPMeshDevice> getDeviceLiveData() {
        return deviceLiveData;
    }


    public String getCountryCode() {
        CloudContext cloudContext = CloudContextManager.getActiveContext();
        String regionCode = null;
        // Each link of the chain is null-checked, so a signed-out user still falls through to the
        // saved region, then the application's region, then the locale's country.
        if (cloudContext != null && cloudContext.getAccount() != null && cloudContext.getAccount().getCountryCode() != null) {
            regionCode = cloudContext.getAccount().getCountryCode();
        } else {
            RegionCode regionCodeEnum = RegionCode.fromSymbol(AppPreferences.getInstance().getUserRegion());
            if (regionCodeEnum == null) {
                regionCodeEnum = RegionCode.getRegion(getApplication());
            }
            regionCode = regionCodeEnum != null ? regionCodeEnum.getRegionCode() : Locale.getDefault().getCountry();
        }
        return regionCode;
    }

    public void refreshDevice() {
        // Dropping the earlier subscription first keeps at most one search alive, so an older,
        // slower result cannot overwrite a newer one.
        clearDisposables();
        disposables.add(
                meshNetworkManager
                        .findFactoryDefault(getApplication())
                        .subscribe(device -> {
                            // postValue is used rather than setValue because the search may emit
                            // off the main thread.
                            deviceLiveData.postValue(device);
                        })
        );
    }
}
