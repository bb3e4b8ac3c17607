/*
 * Base for one network component backed by a Device, answering which protocol components and
 * versions it supports. Each support query reads either a TMPComponentBean, when useTmpComponent
 * is on, or the negotiation record of getDevice(). The flag must therefore be turned on only after
 * setTmpComponent or updateTmpComponent has supplied a bean. The version, mode, level and index
 * fields are plain values with setters. Status summaries run over listDevices, which subclasses
 * can override.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

import app.device.model.DeviceFeatures;

import app.core.network.types.ComponentType;
import app.mesh.network.model.ConnectionMode;
import core.common.data.model.OnboardingMode;
import app.core.network.model.AccountRole;
import com.jaltatia.mercusys.core.ConnectionState;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.TMPComponentBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DeviceComponent {
    protected String version;
    protected ConnectionMode mode;
    protected int level;
    protected int index;
    protected boolean useTmpComponent;
    protected TMPComponentBean tmpComponent;
    protected AccountRole role;
    /**
     * How many of the component's devices were online at the last status refresh.
     */
    protected int deviceCount;

    /**
     * Defaults are version "", mode NONE, level -1 and index 0. Role stays null so getRole defers
     * to the device, and deviceCount starts at 0.
     */
    public DeviceComponent() {
        version = "";
        mode = ConnectionMode.NONE;
        level = -1;
        index = 0;
        useTmpComponent = false;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    /**
     * The TDP argument is not read; only the role is fixed to ROLE_OWNER.
     */
    public DeviceComponent(TDPMeshDevice tdpMeshDevice) {
        this();
        this.role = AccountRole.ROLE_OWNER;
    }

    public abstract Device getDevice();

    public void setTmpComponent(TMPComponentBean component) {
        tmpComponent = component;
    }

    public void setUseTmpComponent(boolean useTmpComponent) {
        this.useTmpComponent = useTmpComponent;
    }

    public void setRole(AccountRole role) {
        this.role = role;
    }

    /**
     * The first call builds the bean from the result, and later calls update that same bean in
     * place. useTmpComponent is not switched on here.
     */
    public void updateTmpComponent(NegotiationResult result) {
        if (tmpComponent == null) {
            tmpComponent = new TMPComponentBean(result);
        } else {
            tmpComponent.updateComponent(result);
        }
    }

    public int getIndex() {
        return index;
    }

    public abstract String getName();

    public abstract String getCategory();

    public int getLevel() {
        return level;
    }

    public ConnectionMode getMode() {
        return mode;
    }

    public DeviceFeatures getDeviceConfig() {
        // Returns null when there is no device, and also when the device lacks a negotiation
        // record.
        if (getDevice() == null) {
            return null;
        }
        return getDevice().getFeatures();
    }

    public String getVersion() {
        return version;
    }

    public abstract OnboardingMode getOperationMode();

    public abstract boolean isCompatible(DeviceComponent deviceComponent);
    public TMPComponentBean getTmpComponent() {
        return tmpComponent;
    }

    public List<NegotiationComponentBean> getComponentList(ComponentType componentType) {
        // The tmp path needs tmpComponent to be non-null. The device path calls getDevice()
        // without the null check that getComponentVersions makes.
        if (useTmpComponent) {
            return tmpComponent.getTargetComponentSupportList(componentType);
        }
        return getDevice().getComponentSupportList(componentType);
    }

    public List<Integer> getComponentVersions(ComponentType componentType) {
        if (useTmpComponent) {
            return tmpComponent.getTargetComponentSupportVersion(componentType);
        }
        if (getDevice() != null) {
            return getDevice().getComponentVersionList(componentType);
        }

        return new ArrayList<>();
    }

    public boolean hasLock(ComponentType needCompetent, int needVersion) {
        List<NegotiationComponentBean> componentList = getComponentList(needCompetent);
        // A null or empty list counts as locked.
        if (componentList == null || componentList.isEmpty()) {
            return true;
        }
        for (NegotiationComponentBean bean : componentList) {
            // The lock is tested bitwise. A lock of 6 with needVersion 2 gives 6 & 2 = 2, so the
            // result is true. With needVersion 1 it gives 0 and the loop goes on, and beans with a
            // null lock are skipped.
            if (bean.getLock() != null && (bean.getLock().intValue() & needVersion) > 0) {
                return true;
            }
        }
        return false;
    }

    public AccountRole getRole() {
        // An explicitly set role wins. Otherwise the device's role is used, which needs a device
        // and its negotiation record.
        return role == null ? getDevice().getRole() : role;
    }

    public boolean isSupportedDevice(ComponentType componentType) {
        // A null or UNKNOWN type is rejected before any lookup, so the tmp bean is not touched.
        if (componentType == null || ComponentType.UNKNOWN == componentType) {
            return false;
        }
        if (useTmpComponent) {
            return tmpComponent.isTargetComponentSupport(componentType);
        } else {
            // Only an exact MESH_TYPE passes, so ROUTER_TYPE or RE_TYPE devices give false even
            // when the component is listed. getDeviceType runs first and needs the negotiation
            // record.
            return getDevice() != null && getDevice().getDeviceType().equals(Device.MESH_TYPE) && getDevice().supportsComponent(componentType);
        }
    }

    public boolean supportsVersion(ComponentType componentType, int version) {
        // The int is boxed to Integer, so contains compares by equals and needs an exact match.
        return getComponentVersions(componentType).contains(version);
    }

    public boolean hasVersionAtLeast(ComponentType componentType, int version) {
        List<Integer> componentVersions = getComponentVersions(componentType);
        if (componentVersions == null) {
            return false;
        }
        // Iterates over a copy and skips null entries. For versions [1, 3], a version of 2 gives
        // true because 3 >= 2; [1] gives false.
        for (Integer number : new ArrayList<>(componentVersions)) {
            if (number != null && number >= version) {
                return true;
            }
        }
        return false;
    }

    public boolean isUseTmpComponent() {
        return useTmpComponent;
    }

    public abstract boolean isSupported();
    
    public abstract boolean isEnabled();
    

    public boolean hasWarningMsg() {
        return getDevice() != null && getDevice().hasWarningMsg();
    }

    /**
     * True when no device of the network is connected; a network without devices counts as
     * offline.
     */
    public boolean isAllOffline() {
        // An empty device list leaves the loop untouched and returns true.
        for (Device device : listDevices()) {
            if (device.getConnectionState() == ConnectionState.CONNECTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every device is connected and has internet without a warning.
     */
    public boolean isAllRunningWell() {
        // An empty list also returns true here, so a component without a device is both all
        // offline and running well.
        for (Device device : listDevices()) {
            if (device.getConnectionState() != ConnectionState.CONNECTED || !device.isInetAvailable() || device.hasWarningMsg()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The network's devices: its one device here; a multi-device network lists every node.
     */
    protected List<? extends Device> listDevices() {
        Device device = getDevice();
        // Returns an empty list when getDevice() is null, so both loops above are safe to run.
        return device == null ? Collections.<Device>emptyList() : Collections.singletonList(device);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMode(ConnectionMode mode) {
        this.mode = mode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
