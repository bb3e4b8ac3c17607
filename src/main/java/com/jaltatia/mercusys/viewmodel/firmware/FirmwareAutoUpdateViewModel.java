/*
 * Reads and writes the firmware auto-update setting through the mesh firmware repository. After a
 * successful write it sends an upgrade notice through the cloud message-push repository.
 * refreshAutoUpdate only starts a fetch. The current setting is observed through the repository's
 * LiveData returned by getAutoUpdateLive. autoUpdateEnabled holds only the outcome of the last
 * setAutoUpdate call.
 */
package com.jaltatia.mercusys.viewmodel.firmware;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;
import app.device.model.DeviceInfo;
import app.device.features.NetworkStateBase;
import app.base.core.types.AppSettings;
import c.d.i.error.ApiException;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshFirmwareRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCDeviceRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCMessagePushRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirmwareAutoUpdateViewModel extends BaseViewModel {
    /**
     * Outcome of setAutoUpdate: the repository's Boolean on success, or false on failure. It is
     * left unchanged when ApiException.isError1010 matches the error.
     */
    private MutableLiveData<Boolean> autoUpdateEnabled = new MutableLiveData<>();
    private MeshFirmwareRepository firmwareRepository;
    private TCMessagePushRepository messagePushRepository;

    public FirmwareAutoUpdateViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        firmwareRepository = ViewModelProviders.get(networkState, MeshFirmwareRepository.class);
        messagePushRepository = RepositoryFactory.of(networkState.getContext()).get(TCMessagePushRepository.class);
    }


    /**
     * The cloud device repository is looked up from the context active at call time, not from the
     * constructor's network state. The notice carries every known device id. For names it uses all
     * online device names of a multi-device network, or a one-item list with the single network's
     * name.
     */
    private void notifyAutoUpgrade(boolean enable){
        TCDeviceRepository deviceRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCDeviceRepository.class);
        List<String> deviceIds = new ArrayList<>();
        for (DeviceInfo info : deviceRepository.getDevices()){
            deviceIds.add(info.getDeviceId());
        }
        List<String> deviceNames;
        if (featureSupport.getState() instanceof MultiDeviceNetwork){
            deviceNames = ((MultiDeviceNetwork) featureSupport.getState()).getOnlineDeviceNames();
        }else {
            deviceNames = Collections.singletonList(featureSupport.getState().getName());
        }
        // The enable flag and AUTO_UPGRADE are passed to the push repository as they are.
        messagePushRepository.sendUpgradeNotice(deviceIds,deviceNames,false, AppSettings.AUTO_UPGRADE,enable);
    }

    public void refreshAutoUpdate() {
        // Subscribed without consumers, so nothing here receives the fetched value or its error.
        firmwareRepository.fetchAutoUpdate().subscribe();
    }

    public LiveData<Boolean> getAutoUpdateEnabled() {
        return autoUpdateEnabled;
    }

    public LiveData<AutoUpdateBean> getAutoUpdateLive() {
        return firmwareRepository.getAutoUpdateLive();
    }

    public void setAutoUpdate(AutoUpdateBean configBean) {
        firmwareRepository.setAutoUpdate(configBean)
                .subscribe(result -> {
                    autoUpdateEnabled.setValue(result);
                    // The notice uses the enable flag requested in configBean, not the Boolean the
                    // repository returned.
                    notifyAutoUpgrade(configBean.getEnableAutoUpdate());
                }, e -> {
                    // When isError1010 matches, no value is set, so observers keep whatever state
                    // they last saw.
                    if (!ApiException.isError1010(e)) {
                        autoUpdateEnabled.setValue(false);
                    }
                });
    }
}
