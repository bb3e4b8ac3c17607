/*
 * Extends the forced-upgrade screen state with the list of latest V3 firmware entries. The list is
 * loaded only when needsFirmwareUpgrade is true; otherwise it stays null.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3Bean;

import java.util.List;

public class ForceUpgradeV3ViewModel extends ForceUpgradeViewModel {
    private MutableLiveData<List<LatestFirmV3Bean>> latestFirmwareLiveData = new MutableLiveData<>();

    public ForceUpgradeV3ViewModel(Application application, NetworkStateBase networkContext) {
        super(application, networkContext);

        List<LatestFirmV3Bean> latestFirmV3Beans = null;
        if (needsFirmwareUpgrade()) {
            latestFirmV3Beans = firmwareRepository.getLatestFirmV3List();
        } else {
            hasFailedDevice();
        }

        latestFirmwareLiveData.setValue(latestFirmV3Beans);
    }

    public LiveData<List<LatestFirmV3Bean>> getLatestFirmwareLiveData() {
        return latestFirmwareLiveData;
    }

    public boolean isForceUpgradeFlagSet() {
        // Checks feature support for firmware version 4, unlike the version 3 check the parent
        // uses to choose its comparison path.
        return featureSupport.isFirmwareVersionSupported(4);
    }
}
