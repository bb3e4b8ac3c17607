/*
 * Builds the notice and release-note text for a forced firmware upgrade from the cached mesh
 * devices and the latest firmware data. The constructor decides once, through
 * needsFirmwareUpgrade, whether every device must upgrade. If so, it shows the all-devices notice
 * and the decoded release note. Otherwise it shows a notice chosen by hasFailedDevice and leaves
 * the content null. Both checks read repository caches, so the outcome reflects the cached data at
 * construction time.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;
import app.util.DataCodec;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3Bean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshFirmwareRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForceUpgradeViewModel extends BaseViewModel {
    private MutableLiveData<String> noticeLiveData = new MutableLiveData<>();
    private MutableLiveData<String> contentLiveData = new MutableLiveData<>();
    /**
     * Protected so the V3 subclass can read the V3 firmware list from the same repository.
     */
    protected MeshFirmwareRepository firmwareRepository;
    private MeshDeviceRepository deviceRepository;

    public ForceUpgradeViewModel(Application application, NetworkStateBase networkContext) {
        super(application, networkContext);
        firmwareRepository = ViewModelProviders.get(networkContext, MeshFirmwareRepository.class);
        deviceRepository = ViewModelProviders.get(networkContext, MeshDeviceRepository.class);

        String content = null;
        if (needsFirmwareUpgrade()) {
            noticeLiveData.setValue(getApplication().getString(R.string.dashboard_all_deco_need_to_upgrade_notice));
            // The release note is passed through DataCodec.base64Decode before it is inserted into
            // the message format.
            content = String.format(getApplication().getString(R.string.message_firmware_content), DataCodec.base64Decode(firmwareRepository.getLatestFirm().getRelease_note()));
        } else {
            noticeLiveData.setValue(hasFailedDevice() ?
                    getApplication().getString(R.string.dashboard_some_deco_failed_to_upgrade_notice) :
                    getApplication().getString(R.string.dashboard_some_deco_need_to_upgrade_notice));
        }
        contentLiveData.setValue(content);
    }

    public LiveData<String> getNoticeLiveData() {
        return noticeLiveData;
    }

    public LiveData<String> getContentLiveData() {
        return contentLiveData;
    }

    public List<TMPDeviceBean> getDevices() {
        return deviceRepository.getCachedDevices();
    }

    /**
     * True when any cached device reports a software version containing "Rel. 00000". Empty
     * versions are skipped, and an empty device list gives false.
     */
    protected boolean hasFailedDevice() {
        for (TMPDeviceBean device : deviceRepository.getCachedDevices()) {
            if (!TextUtils.isEmpty(device.getSoftwareVer()) &&
                    device.getSoftwareVer().contains("Rel. 00000")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false as soon as one device already runs the latest version, and true otherwise.
     * With V3 support, latest entries are matched to each device by the concatenated hardware and
     * OEM ids. Without it, a single latest version is compared against every device.
     */
    protected boolean needsFirmwareUpgrade() {
        if (featureSupport.isFirmwareVersionSupported(3)) {
            Map<String, LatestFirmV3Bean> latestFirmwareMap = new HashMap<>();
            for (LatestFirmV3Bean latest : firmwareRepository.getLatestFirmV3List()) {
                // A later entry with the same hw_id plus oem_id key replaces an earlier one.
                latestFirmwareMap.put(latest.getHw_id() + latest.getOem_id(), latest);
            }

            for (TMPDeviceBean device : deviceRepository.getCachedDevices()) {
                // Skip devices running this specific build or reporting a failed upgrade
                if (!TextUtils.isEmpty(device.getSoftwareVer()) && (device.getSoftwareVer()
                        .equalsIgnoreCase("1.0.5 Build 20170119 Rel. 40433") || device
                        .getSoftwareVer().contains("Rel. 00000"))) {
                    continue;
                }

                // A device with no matching entry, or whose entry has no version, is ignored, so
                // it can never produce a false result.
                LatestFirmV3Bean latest = latestFirmwareMap.get(device.getHwId() + device.getOemId());
                if (latest == null || TextUtils.isEmpty(latest.getVersion())) {
                    continue;
                }

                String softwareVer = DataCodec.base64Decode(latest.getVersion());
                if (softwareVer.equalsIgnoreCase(device.getSoftwareVer())) {
                    return false;
                }
            }

            // Reached when no compared device matched, including when the cache is empty or every
            // device was skipped.
            return true;
        }

        String base64Ver = firmwareRepository.getLatestFirm().getVersion();
        if (TextUtils.isEmpty(base64Ver)) {
            return false;
        }

        String version = DataCodec.base64Decode(base64Ver);
        // Example: if the decoded latest version is "1.2.0 Build 1" and one device reports "1.2.0
        // build 1", the case-insensitive match returns false. If no device matches, the method
        // returns true.
        for (TMPDeviceBean device : deviceRepository.getCachedDevices()) {
            if (version.equalsIgnoreCase(device.getSoftwareVer())) {
                return false;
            }
        }

        return true;
    }
}
