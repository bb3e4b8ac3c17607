/*
 * Dashboard view model that adds login-expiry tracking and device and feature checks on top of
 * BaseDashboardViewModel. The base class's error-code LiveData is mapped to a Boolean. The other
 * methods are stateless queries over a DeviceComponent, app preferences or featureSupport.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.setup.AppPreferences;
import app.model.list.TextItem;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;

public class DashboardViewModel extends BaseDashboardViewModel {

    /** True once a connect fails with the cloud's expired-login code -20651. */
    private final LiveData<Boolean> loginExpiredData;

    public DashboardViewModel(Application application, NetworkStateBase networkContext) {
        super(application, networkContext);
        // A null code maps to false, -20651 maps to true, and any other code, such as 0, maps to
        // false. The null check also prevents unboxing a null Integer in the comparison.
        this.loginExpiredData = Transformations.map(getErrorCodeLiveData(), code -> code != null && code == -20651);
    }

    public LiveData<Boolean> getLoginExpiredLiveData() {
        return loginExpiredData;
    }

    /**
     * True when the current network's device is a mesh (device type MESH_TYPE).
     */
    public boolean isMercusysNetwork() {
        DeviceComponent current = getCurrentDevice();
        return current != null && current.getDevice() != null && Device.MESH_TYPE.equals(current.getDevice().getDeviceType());
    }

    @Override
    protected void onStateReset() {
        super.onStateReset();
    }

    @Override
    protected TextItem createState(String title) {
        return super.createState(title);
    }

    public boolean hasValidDevice(DeviceComponent device) {
        return device != null && device.getRole() != null;
    }

    /**
     * The component itself must not be null. A null device or a null TDP mesh device both give
     * false.
     */
    public boolean isFactoryDefault(DeviceComponent component) {
        Device device = component.getDevice();
        if (device == null) return false;
        return component.getDevice().getTdpMeshDevice() != null && component.getDevice().getTdpMeshDevice().isFactoryDefault();
    }

    /**
     * False for a null component or a null category. True when the preference store holds no local
     * device id, null or empty, for that category.
     */
    public boolean isNicknameEmpty(DeviceComponent component) {
        if (component == null) {
            return false;
        }
        if (component.getCategory() != null) {
            return TextUtils.isEmpty(AppPreferences.getInstance().getLocalDeviceId(component.getCategory()));
        } else {
            return false;
        }
    }

    /**
     * Restricted mode hides the dashboard even when dashboard support is reported.
     */
    public boolean isDashboardVisible() {
        return !featureSupport.inRestrictedMode() && featureSupport.hasDashboardSupport();
    }

    public boolean isRestrictedMode() {
        return featureSupport.inRestrictedMode();
    }
}
