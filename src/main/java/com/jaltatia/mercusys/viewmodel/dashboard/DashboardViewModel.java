package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;
import android.text.TextUtils;

import app.device.features.NetworkStateBase;
import app.setup.AppPreferences;
import app.model.list.TextItem;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;

public class DashboardViewModel extends BaseDashboardViewModel {

    public DashboardViewModel(Application application, NetworkStateBase networkContext) {
        super(application, networkContext);
    }

    @Override
    protected void onStateReset() {
        super.onStateReset();
    }

    @Override
    protected TextItem createState(String title) {
        return super.createState(title);
    }

    /**
     * False for a null device or for a device without a role.
     */
    public boolean hasValidDevice(DeviceComponent device) {
        return device != null && device.getRole() != null;
    }

    /**
     * The argument must not be null. A missing device or mesh device counts as not factory
     * default.
     */
    public boolean isFactoryDefault2(DeviceComponent tMPDeviceBean) {
        Device device = tMPDeviceBean.getDevice();
        if (device == null) return false;
        return tMPDeviceBean.getDevice().getTdpMeshDevice() != null && tMPDeviceBean.getDevice().getTdpMeshDevice().isFactoryDefault();
    }

    /**
     * True only when the bean and its category are present and the local device id stored for that
     * category is null or empty.
     */
    public boolean isNicknameEmpty(DeviceComponent tPMeshDeviceBean) {
        if (tPMeshDeviceBean == null) {
            return false;
        }
        if (tPMeshDeviceBean.getCategory() != null) {
            return TextUtils.isEmpty(AppPreferences.getInstance().getLocalDeviceId(tPMeshDeviceBean.getCategory()));
        } else {
            return false;
        }
    }

    /**
     * Restricted mode hides the dashboard even when dashboard support is present.
     */
    public boolean isDashboardVisible() {
        return !featureSupport.inRestrictedMode() && featureSupport.hasDashboardSupport();
    }

    public boolean isRestrictedMode() {
        return featureSupport.inRestrictedMode();
    }
}
