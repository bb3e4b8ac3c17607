/*
 * Represents a network made of a single device, built as a JsonDeviceNode when created from a TDP
 * record. Its name and category come from that device's id and key, and two instances are
 * compatible when their names match ignoring case. Operation mode is router unless the inherited
 * TMP component is in use.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

import core.common.data.model.OnboardingMode;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

public class SingleDeviceNetwork extends DeviceComponent {
    private Device device;

    public SingleDeviceNetwork(TDPMeshDevice device) {
        super(device);
        this.device = new JsonDeviceNode(device);
    }

    public SingleDeviceNetwork() {
    }

    public Device getDevice2() {
        return this.device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /** Keeps the router's custom nickname on its TMP record, where getDeviceName reads it first. */
    public void setCustomName(String name) {
        if (this.device != null && this.device.getTmpDevice() != null) {
            this.device.getTmpDevice().setCustomNickname(name);
        }
    }

    @Override
    public String getName() {
        return this.device != null ? this.device.getDeviceId() : "";
    }

    /**
     * Requires a device to be set.
     */
    @Override
    public String getCategory() {
        return this.device.getDeviceIdOrModel();
    }

    @Override
    public Device getDevice() {
        return this.getDevice2();
    }

    /**
     * With useTmpComponent the TMP component must be set and supplies the mode.
     */
    @Override
    public OnboardingMode getOperationMode() {
        if (useTmpComponent) {
            return tmpComponent.getOperationMode();
        }
        return OnboardingMode.MODE_ROUTER;
    }

    /**
     * isEnabled returns the opposite, so exactly one of the two holds for a given device state.
     */
    @Override
    public boolean isSupported() {
        return this.device.isInetAvailable();
    }

    @Override
    public boolean isEnabled() {
        return !this.device.isInetAvailable();
    }

    /**
     * Matches only another SingleDeviceNetwork with the same device id ignoring case; getName
     * yields "" rather than null without a device.
     */
    @Override
    public boolean isCompatible(DeviceComponent component) {
        if (!(component instanceof SingleDeviceNetwork)) return false;
        if (component == this) return true;
        else {
            if (this.getName() == null)
                return false;
            else
                return this.getName().equalsIgnoreCase(component.getName());
        }
    }
}
