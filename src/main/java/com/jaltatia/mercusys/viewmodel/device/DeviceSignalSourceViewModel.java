/*
 * Lets a view list the mesh nodes other than one chosen device, show that device's signal levels,
 * and change topology. loadSignalLevel records the device id when its request is subscribed and
 * publishes the signal-level list. getOtherDevices splits the current multi-device network into
 * that device, kept as selectedDevice, and every other node. getSelectedTopology reads the kept
 * device. Because deviceId and selectedDevice are set only as side effects, getOtherDevices gives
 * a match only after loadSignalLevel has subscribed, and getSelectedTopology needs getOtherDevices
 * to have run first.
 */
package com.jaltatia.mercusys.viewmodel.device;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.SingleLiveEvent;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.SignalLevelListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceTopologyBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceIdParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params.DeviceTopologyParams;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

public class DeviceSignalSourceViewModel extends BaseViewModel {
    private MeshNetworkRepository networkRepository;
    private MutableLiveData<SignalLevelListResult> signalLevelLiveData = new MutableLiveData<>();
    private MeshDeviceRepository deviceRepository;
    /**
     * Set only by getOtherDevices and never cleared. If a later network lacks the device, the
     * earlier match stays.
     */
    private Device selectedDevice;
    /**
     * Outcome of updateTopology: null while pending, 0 on success, a ServiceException code, or 1
     * for other failures.
     */
    private SingleLiveEvent<Integer> topologyResult = new SingleLiveEvent<>();

    public DeviceSignalSourceViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        networkRepository = ViewModelProviders.get(networkState, MeshNetworkRepository.class);
        deviceRepository = ViewModelProviders.get(networkState, MeshDeviceRepository.class);
    }

    public LiveData<DeviceComponent> getNetworkLiveData() {
        return networkRepository.getNetworkLiveData();
    }

    /**
     * Written only when loadSignalLevel subscribes. Until then it is null, so getOtherDevices
     * matches no node and returns all of them.
     */
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns null for any network that is not a MultiDeviceNetwork, and an empty list when that
     * network has no device list. Example: nodes A, B and C with deviceId B give [A, C] and make B
     * the selected device.
     */
    public List<Device> getOtherDevices(DeviceComponent network) {
        if (network instanceof MultiDeviceNetwork) {
            List<MeshDeviceNode> devices = ((MultiDeviceNetwork) network).getDevices();
            List<Device> otherDevices = new ArrayList<>();
            if (devices != null) {
                for (MeshDeviceNode node : devices) {
                    // Every node is cast to Device, so the network must hold only Device nodes or
                    // this throws ClassCastException.
                    Device device = (Device) node;
                    if (device.getDeviceId().equals(deviceId)) {
                        selectedDevice = device;
                    } else {
                        otherDevices.add(device);
                    }
                }
            }
            return otherDevices;
        } else {
            return null;
        }
    }

    public LiveData<SignalLevelListResult> getSignalLevelLiveData() {
        return signalLevelLiveData;
    }

    /**
     * The id is taken at subscription, before any result arrives, so getDeviceId reflects the
     * latest request even if it fails.
     */
    public void loadSignalLevel(DeviceIdParams params) {
        deviceRepository.getSignalLevelList(params)
                .doOnSubscribe(disposable -> deviceId = params.getDeviceId())
                .subscribe(result -> signalLevelLiveData.setValue(result));
    }

    /**
     * Returns null until getOtherDevices has found the device with the current id.
     */
    public DeviceTopologyBean getSelectedTopology() {
        if (selectedDevice != null) {
            return selectedDevice.getTopology();
        }
        return null;
    }

    public SingleLiveEvent<Integer> getTopologyResult() {
        return topologyResult;
    }

    /**
     * LiveData setValue must be called on the main thread, so both the subscribe-time reset and
     * the result callbacks rely on the repository delivering there.
     */
    public void updateTopology(DeviceTopologyParams params) {
        deviceRepository.setTopology(params)
                .doOnSubscribe(disposable -> topologyResult.setValue(null))
                .subscribe(result -> topologyResult.setValue(0),
                        throwable -> {
                            if (throwable instanceof ServiceException) {
                                ServiceException ex = (ServiceException) throwable;
                                topologyResult.setValue(ex.getErrorCode());
                            } else {
                                topologyResult.setValue(1);
                            }
                        });
    }
}
