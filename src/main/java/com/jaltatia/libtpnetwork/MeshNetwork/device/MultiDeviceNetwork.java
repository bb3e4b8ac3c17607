/*
 * Represents a mesh group as a map of its nodes plus a designated master node, and answers
 * group-level questions from them. Nodes are keyed by getDeviceIdOrModel in a LinkedHashMap; walks
 * and changes of the map hold the map's own lock, and sortDevices rewrites its iteration order.
 * Group id, key, name and operation mode come either from the inherited TMP component or from the
 * master node, with useTmpComponent choosing which side wins and the other as fallback. updateFrom
 * merges a fresher instance into this one.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

import app.util.DataCodec;
import app.device.model.DeviceFeatures;
import com.jaltatia.mercusys.core.ConnectionState;
import core.common.data.model.OnboardingMode;
import core.device.model.enums.WorkingStatus;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.ProviderExtraBean;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiDeviceNetwork extends DeviceComponent {
    /**
     * Key is each node's getDeviceIdOrModel; insertion order is the iteration order until
     * sortDevices rebuilds it.
     */
    private final Map<String, MeshDeviceNode> devices = new LinkedHashMap<>();
    /**
     * Kept apart from the map; the TDP constructor also adds it to the map, but setMasterDevice
     * does not.
     */
    private MeshDeviceNode masterDevice;

    public MultiDeviceNetwork(TDPMeshDevice masterDevice) {
        super(masterDevice);
        this.masterDevice = new MeshDeviceNode(masterDevice);
        this.addDevice(this.masterDevice);
    }

    public MultiDeviceNetwork() {
    }

    /**
     * Yields the master's unhashed negotiation group id, or "" without a master; used as the group
     * id source next to the TMP component.
     */
    private String getMasterDeviceId() {
        if (this.masterDevice != null) {
            return this.masterDevice.getNegotiationGroupId() != null ? this.masterDevice.getNegotiationGroupId() : "";
        }
        return "";
    }

    private String getMasterGroupKey() {
        if (this.masterDevice != null) {
            DeviceFeatures deviceFeatures = this.masterDevice.getFeatures();
            return deviceFeatures != null && deviceFeatures.getGroupKey() != null ? deviceFeatures.getGroupKey() : "";
        }
        return "";
    }

    /**
     * Putting an existing key replaces the node but keeps its original position, since
     * re-insertion does not change a LinkedHashMap's order.
     */
    public void addDevices(List<MeshDeviceNode> deviceList) {
        synchronized (this.devices) {
            for (MeshDeviceNode dev : deviceList) {
                this.devices.put(dev.getDeviceIdOrModel(), dev);
            }
        }
    }

    public void addDevice(MeshDeviceNode device) {
        synchronized (this.devices) {
            devices.put(device.getDeviceIdOrModel(), device);
        }
    }

    /**
     * Hashes the given id with md5 before the lookup, so callers pass the raw id; findDeviceById
     * takes the stored key unchanged.
     */
    public MeshDeviceNode findDevice(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return null;
        }

        synchronized (this.devices) {
            return devices.get(DataCodec.md5Hex(deviceId));
        }
    }

    public List<String> getDeviceNames() {
        List<String> result = new ArrayList<>();
        synchronized (this.devices) {
            for (Map.Entry<String, MeshDeviceNode> entry : this.devices.entrySet()) {
                result.add(entry.getValue().getDeviceId());
            }
        }
        return result;
    }

    /**
     * Keeps only nodes with the local flag set, in map order.
     */
    public List<String> getOnlineDeviceNames() {
        List<String> result = new ArrayList<>();
        synchronized (this.devices) {
            for (Map.Entry<String, MeshDeviceNode> entry : this.devices.entrySet()) {
                if (entry.getValue().isLocalFlag())
                    result.add(entry.getValue().getDeviceId());
            }
        }
        return result;
    }

    /**
     * Returns a copy, so callers can iterate it without the lock and later map changes do not show
     * in it.
     */
    public List<MeshDeviceNode> getDevices() {
        synchronized (this.devices) {
            return new ArrayList<>(this.devices.values());
        }
    }

    @Override
    protected List<? extends Device> listDevices() {
        return getDevices();
    }

    public int getDeviceCount() {
        synchronized (this.devices) {
            return this.devices.size();
        }
    }

    public MeshDeviceNode findDeviceById(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }

        synchronized (this.devices) {
            // 该函数使用id（而不是name）作为key，
            return devices.get(id);
        }
    }

    /**
     * The TMP component's value when useTmpComponent is set, otherwise the master's negotiation
     * provider data.
     */
    public ProviderExtraBean getExtraIsp() {
        if (useTmpComponent) return this.tmpComponent.getExtraISP();
        else if (this.masterDevice != null) return this.masterDevice.getExtraIsp();
        return null;
    }

    /**
     * First node in map order that reports itself router; after sortDevices that is the head of
     * the map, since routers sort first.
     */
    public MeshDeviceNode getOnlineMaster() {
        synchronized (this.devices) {
            for (Map.Entry<String, MeshDeviceNode> entry : this.devices.entrySet()) {
                if (entry.getValue().isRouter()) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * The master's group id (TDP as stored or md5 of negotiation) wins; if empty, the md5 of
     * getGroupIdOrDefault is used, else "".
     */
    public String getGroupId() {
        String groupId = "";
        if (this.masterDevice != null) groupId = this.masterDevice.getGroupId();
        if (groupId == null || groupId.isEmpty()) {
            final String masterId = this.getGroupIdOrDefault();
            if (masterId == null || masterId.isEmpty()) return "";
            else return DataCodec.md5Hex(masterId);
        }
        return groupId;
    }

    public MeshDeviceNode getMasterDevice() {
        return this.masterDevice;
    }

    public void setMasterDevice(MeshDeviceNode master) {
        this.masterDevice = master;
    }

    /**
     * Requires a master device; getName delegates here.
     */
    public String getMasterId() {
        return this.masterDevice.getDeviceId();
    }

    public String getMasterKey() {
        return this.masterDevice.getDeviceIdOrModel();
    }

    /**
     * With useTmpComponent the TMP group id wins and the master's is the fallback, otherwise the
     * reverse; e.g. flag off, master "" and TMP "g1" give "g1".
     */
    public String getGroupIdOrDefault() {
        String groupId = "";
        if (tmpComponent != null) groupId = tmpComponent.getGroupId();
        final String masterDeviceId = this.getMasterDeviceId();
        if (useTmpComponent) {
            return groupId.isEmpty() ? masterDeviceId : groupId;
        } else {
            return masterDeviceId.isEmpty() ? groupId : masterDeviceId;
        }
    }

    /**
     * Same preference as getGroupIdOrDefault, applied to the TMP group key and the master's
     * feature group key.
     */
    public String getGroupKey() {
        String groupKey = "";
        if (this.tmpComponent != null) groupKey = this.tmpComponent.getGroupKey();
        final String masterGroupKey = this.getMasterGroupKey();
        if (useTmpComponent) return groupKey.isEmpty() ? masterGroupKey : groupKey;
        else return masterGroupKey.isEmpty() ? groupKey : masterGroupKey;
    }

    /**
     * Only a TMP-backed network can report this status; otherwise false.
     */
    public boolean isDisconnectedMaster() {
        if (!useTmpComponent || tmpComponent == null) return false;
        return tmpComponent.getWorkingStatus() == WorkingStatus.DISCONNECTED_MASTER;
    }

    public boolean isNonQualifiedMaster() {
        return useTmpComponent
                && tmpComponent != null
                && tmpComponent.getWorkingStatus() == WorkingStatus.NON_QUALIFIED_MASTER;
    }

    /**
     * False if a lone node is the active master, or any non-master node is an online gateway; e.g.
     * a master plus one satellite whose TMP record has the gateway feature off gives true. A
     * non-master without a TMP record counts as online and gives false.
     */
    public boolean isAllUnusable() {
        synchronized (this.devices) {
            int total = this.devices.size();
            for (Map.Entry<String, MeshDeviceNode> entry : this.devices.entrySet()) {
                MeshDeviceNode d = entry.getValue();
                if ((total == 1 && d.isActiveMaster())
                        || (!d.isActiveMaster() && d.isOnlineGateway())) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isMasterConnected() {
        return this.masterDevice.isNeedAccountDigest();
    }

    @Override
    public String getName() {
        return this.getMasterId();
    }

    /**
     * Copies details only for incoming nodes that have a TMP record and match a node here through
     * findDevice by raw device id; nodes absent here are not added. The TMP component, role and
     * version are taken only when non-null, while useTmpComponent is overwritten unconditionally.
     */
    public void updateFrom(DeviceComponent other) {
        if (other == null) return;
        if (other instanceof MultiDeviceNetwork) {
            MultiDeviceNetwork otherNetwork = (MultiDeviceNetwork) other;
            for (Device dev : otherNetwork.getDevices()) {
                if (dev.getTmpDevice() == null) continue;
                final String devId = dev.getDeviceId();
                final Device exists = this.findDevice(devId);
                if (exists == null) continue;
                exists.copyFrom(dev);
            }
        }

        if (other.tmpComponent != null) {
            this.tmpComponent = other.tmpComponent;
        }
        if (other.role != null) this.role = other.role;
        if (other.version != null) this.version = other.version;
        this.useTmpComponent = other.useTmpComponent;
    }

    @Override
    public String getCategory() {
        return this.getMasterKey();
    }

    public void removeDevices(List<MeshDeviceNode> deviceList) {
        synchronized (this.devices) {
            for (MeshDeviceNode dev : deviceList) {
                this.devices.remove(dev.getDeviceIdOrModel());
            }
        }
    }

    public void removeDevice(MeshDeviceNode device) {
        synchronized (this.devices) {
            devices.remove(device.getDeviceIdOrModel());
        }
    }

    @Override
    public Device getDevice() {
        return this.getMasterDevice();
    }

    // Rebuild the map so that iteration follows the devices' sort order
    public void sortDevices() {
        synchronized (this.devices) {
            List<Map.Entry<String, MeshDeviceNode>> list = new ArrayList<>(this.devices.entrySet());
            // Relies on MeshDeviceNode.compareTo, so routers lead and the rest follow by name
            // ignoring case.
            Collections.sort(list, (e1, e2) -> e1.getValue().compareTo(e2.getValue()));
            this.devices.clear();
            for (Map.Entry<String, MeshDeviceNode> entry : list) {
                this.devices.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * A stored non-empty version wins; otherwise the group name, choosing TMP or master the same
     * way as getGroupIdOrDefault.
     */
    @Override
    public String getVersion() {
        if (this.version != null && !this.version.isEmpty()) return this.version;
        String tmpGroupName = "";
        if (tmpComponent != null) tmpGroupName = tmpComponent.getGroupName();
        String groupName = "";
        if (this.masterDevice != null && this.masterDevice.getGroupName() != null)
            groupName = this.masterDevice.getGroupName();
        if (useTmpComponent) {
            return tmpGroupName.isEmpty() ? groupName : tmpGroupName;
        } else {
            return groupName.isEmpty() ? tmpGroupName : groupName;
        }
    }

    /**
     * With useTmpComponent the TMP component must be set; otherwise the master's mode, or null
     * without a master.
     */
    @Override
    public OnboardingMode getOperationMode() {
        if (useTmpComponent) {
            return tmpComponent.getOperationMode();
        } else if (this.masterDevice != null) {
            return this.masterDevice.getOperationMode();
        }
        return null;
    }

    /**
     * An empty network counts as supported; otherwise each node must have internet and be
     * CONNECTED.
     */
    @Override
    public boolean isSupported() {
        if (this.devices.isEmpty()) return true;
        synchronized (this.devices) {
            for (Map.Entry<String, MeshDeviceNode> entry : this.devices.entrySet()) {
                if (!entry.getValue().isInetAvailable()
                        || entry.getValue().getConnectionState() != ConnectionState.CONNECTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * False when empty or when any node has internet and is CONNECTED; e.g. two nodes, one
     * connected without internet and one disconnected, give true.
     */
    @Override
    public boolean isEnabled() {
        if (this.devices.isEmpty()) return false;
        synchronized (this.devices) {
            for (Map.Entry<String, MeshDeviceNode> entry : this.devices.entrySet()) {
                if (entry.getValue().isInetAvailable()
                        && entry.getValue().getConnectionState() == ConnectionState.CONNECTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Another instance matches when master ids and group ids are equal ignoring case; a null id on
     * this side gives false.
     */
    @Override
    public boolean isCompatible(DeviceComponent component) {
        if (!(component instanceof MultiDeviceNetwork)) return false;
        if (component == this) return true;
        else {
            return !(this.getMasterId() == null || this.getGroupIdOrDefault() == null)
                    && this.getMasterId().equalsIgnoreCase(((MultiDeviceNetwork) component).getMasterId())
                    && this.getGroupIdOrDefault().equalsIgnoreCase(((MultiDeviceNetwork) component).getGroupIdOrDefault());
        }
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
        // The version is also written as the group name on the master's features.
        if (this.masterDevice != null && this.masterDevice.getFeatures() != null
                && version != null) {
            this.masterDevice.getFeatures().setGroupName(version);
        }
    }
}
