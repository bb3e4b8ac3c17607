package com.jaltatia.mercusys.view.device;

import core.common.data.model.OnboardingMode;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

/**
 * Picks the pictures that show a device by its model name. The name is looked up with
 * DeviceModel.findModel, so a null, empty or unknown name takes the default model's pictures.
 */
public class DeviceStatusHelper {

    private DeviceStatusHelper() {
    }

    /**
     * The device as shown while it is online with internet.
     */
    public static int getLastValue(String model) {
        return DeviceModel.findModel(model).getDeviceIcon();
    }

    /**
     * The device as shown while it is offline, without internet or with a warning.
     */
    public static int getOwnerValue(String model) {
        return DeviceModel.findModel(model).getOfflineIcon();
    }

    /**
     * The label of a numbered port, taking the one-based port number; the same for every model.
     */
    public static int getSecondaryStatus(String model) {
        return R.string.port_number;
    }

    /**
     * The picture of the device in the given working mode.
     */
    public static int getValueForRecord(String model, OnboardingMode mode) {
        return DeviceModel.findModel(model).getWorkingModeIcon(mode);
    }

    /**
     * The picture of the device in the given working mode.
     */
    public static int getStatusForRecord(String model, OnboardingMode mode) {
        return DeviceModel.findModel(model).getMerWorkingModeIcon(mode);
    }

    /**
     * The device's ports, as shown when a port is chosen.
     */
    public static int getPrimaryStatus(String model) {
        return DeviceModel.findModel(model).getMultiPortIcon();
    }

    /**
     * The device as shown in the network list and while offline: a router by its router model,
     * any other device as getLastValue shows it.
     */
    public static int getDeviceIcon(String deviceType, String model) {
        if (Device.ROUTER_TYPE.equals(deviceType)) {
            return com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel.Companion.findByKeyOrDefault(model).getNormalIcon();
        }
        return getLastValue(model);
    }

    /**
     * The device as shown when the app cannot reach it.
     */
    public static int getUnreachableIcon(String model) {
        return DeviceModel.findModel(model).getUnreachableIcon();
    }

    /**
     * The device as shown when its firmware must be upgraded.
     */
    public static int getForceUpgradeIcon(String model) {
        return DeviceModel.findModel(model).getForceUpgradeIcon();
    }
}
