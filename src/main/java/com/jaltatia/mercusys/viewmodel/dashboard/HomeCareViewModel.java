/*
 * Exposes Home Care, QoS and firmware-prompt state for one mesh network. Network and QoS data come
 * from repository LiveData. refreshQosSettings starts a fetch whose result reaches observers of
 * getQosLiveData. The availability checks read featureSupport, and three of them return false in
 * AP mode. The constructor may also clear a stored first-push Home Care flag.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.device.features.DeviceFeatures;
import app.device.features.NetworkStateBase;
import app.setup.AppPreferences;
import app.session.CloudContextManager;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQoSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.mercusys.view.firmware.FirmwareActivityLauncher;

public class HomeCareViewModel extends BaseViewModel {
    private MeshNetworkRepository meshNetworkRepository;
    private MeshQoSRepository meshQoSRepository;

    public HomeCareViewModel(Application application, NetworkStateBase networkContext) {
        super(application, networkContext);

        TCAccountRepository accountRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCAccountRepository.class);
        meshNetworkRepository = ViewModelProviders.get(networkContext, MeshNetworkRepository.class);
        meshQoSRepository = ViewModelProviders.get(networkContext, MeshQoSRepository.class);

        // The key is built from the device model and firmware version
        if (featureSupport.needsHomeCarePushReset() && featureSupport instanceof DeviceFeatures) {
            // The instanceof test keeps this cast from failing for other feature implementations.
            // The key concatenates the getDeviceModel2 and getGroupId values, so the cleared flag
            // is specific to that pair.
            String key = ((DeviceFeatures) featureSupport).getDeviceModel2() +
                    ((DeviceFeatures) featureSupport).getGroupId();
            AppPreferences.getInstance().clearFirstPushHomecare(key);
        }
    }

    public LiveData<DeviceComponent> getNetworkLiveData() {
        return meshNetworkRepository.getNetworkLiveData();
    }

    /**
     * The fetch is started without keeping its subscription. When QoS is unavailable, nothing is
     * fetched.
     */
    public void refreshQosSettings() {
        if (isQosAvailable()) {
            meshQoSRepository.fetchQos().subscribe();
        }
    }

    public LiveData<QosBean> getQosLiveData() {
        return meshQoSRepository.getQosLiveData();
    }

    public void showFirmwareDialog(Context context) {
        // Passes this network's featureSupport to the firmware screen launcher.
        FirmwareActivityLauncher.startFirmwareActivity(context, featureSupport);
    }

    public boolean isAntivirusAvailable() {
        return featureSupport.isUpgradeSupported() && !featureSupport.isApMode();
    }

    public boolean isHomeCareEnabled() {
        return featureSupport.hasHomeCareEnabled();
    }

    public boolean isHomeCareSupported() {
        return featureSupport.isHomecareReady();
    }

    /**
     * The Home Care cards need the device's Home Care component; firmware without it gets the
     * update prompt instead.
     */
    public boolean isFirmwareUpdateRequired() {
        return !isHomeCareSupported();
    }

    public boolean isParentalControlAvailable() {
        return featureSupport.hasHomeCareUpgradeSupport() && !featureSupport.isApMode();
    }

    /**
     * Either general QoS support or priority support at level 2 is enough, but AP mode disables it
     * regardless.
     */
    public boolean isQosAvailable() {
        return (featureSupport.isQosSupported() || featureSupport.isPrioritySupported(2)) &&
                !featureSupport.isApMode();
    }
}
